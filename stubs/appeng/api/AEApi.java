// Stand-in for AE2 rv6's appeng.api.AEApi (entry point to the AE2 API; its registries are this object too).
package appeng.api;

import appeng.api.features.IInscriberRegistry;

public final class AEApi {
    private static final AEApi INSTANCE = new AEApi();
    private final IInscriberRegistry inscriber = new IInscriberRegistry();

    public static AEApi instance() {
        return INSTANCE;
    }

    public AEApi registries() {
        return this;
    }

    public IInscriberRegistry inscriber() {
        return inscriber;
    }
}
