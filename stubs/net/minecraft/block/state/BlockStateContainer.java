// Stand-in for Minecraft 1.12.2's net.minecraft.block.state.BlockStateContainer (host game; members under their SRG names).
package net.minecraft.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
    private final IBlockState field_177240_d;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<>();
        // Only one state exists, holding each property's first value, whereas Minecraft builds a
        // state for every combination of values.
        for (IProperty<?> property : properties) values.put(property, property.func_177700_c().iterator().next());
        field_177240_d = new StateImplementation(block, values);
    }

    public IBlockState func_177621_b() { return field_177240_d; }

    /** One block state: its block and a value for each property. */
    static final class StateImplementation implements IBlockState {
        private final Block block;
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Block block, Map<IProperty<?>, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        @Override public Collection<IProperty<?>> func_177227_a() { return values.keySet(); }

        @Override @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return (T) values.get(property);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property) || !property.func_177700_c().contains(value))
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
            Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return new StateImplementation(block, changed);
        }

        @Override public Block func_177230_c() { return block; }
        @Override public Material func_185904_a() { return block.func_149688_o(this); }
        @Override public boolean equals(Object o) { return o instanceof StateImplementation s && s.block == block && s.values.equals(values); }
        @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

        @Override public String toString() {
            StringBuilder out = new StringBuilder(String.valueOf(block.getRegistryName()));
            if (!values.isEmpty()) {
                out.append('[');
                values.forEach((p, v) -> out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append(p.func_177701_a()).append('=').append(v));
                out.append(']');
            }
            return out.toString();
        }
    }
}
