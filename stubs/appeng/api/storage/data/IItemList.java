// Stand-in for AE2 rv6's appeng.api.storage.data.IItemList (a list of ME stacks; only named here).
package appeng.api.storage.data;

public interface IItemList<T> {
}
