// Stand-in for AE2 rv6's appeng.api.storage.data.IAEItemStack (an ME item stack; only named here).
package appeng.api.storage.data;

public interface IAEItemStack {
}
