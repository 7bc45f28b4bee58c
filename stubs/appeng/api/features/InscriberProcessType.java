// Stand-in for AE2 rv6's appeng.api.features.InscriberProcessType.
package appeng.api.features;

public enum InscriberProcessType {
    INSCRIBE,
    PRESS
}
