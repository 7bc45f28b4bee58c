// Stand-in for Lootr (1.12.2)'s noobanidus.mods.lootr.config.ConfigManager (Lootr's config: dimensions it leaves alone).
package noobanidus.mods.lootr.config;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    public static final Set<Integer> DIMENSION_BLACKLIST = ConcurrentHashMap.newKeySet();

    public static boolean isDimensionBlocked(int dimension) {
        return DIMENSION_BLACKLIST.contains(dimension);
    }
}
