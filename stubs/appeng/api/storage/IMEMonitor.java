// Stand-in for AE2 rv6's appeng.api.storage.IMEMonitor (an ME network's item storage; only named here).
package appeng.api.storage;

public interface IMEMonitor<T> {
}
