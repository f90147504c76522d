package com.yungao.jhsdk.model.natives;

/**
 * Stand-in for the Yungao aggregator's native ad: the network's name (getNa) and the network's
 * own ad object (getOrigin).
 */
public class NativeAdModel {
    private final AdModel adModel;
    private final Object origin;

    public NativeAdModel(String na, Object origin) {
        this.adModel = new AdModel(na);
        this.origin = origin;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public Object getOrigin() {
        return origin;
    }

    public static class AdModel {
        private final String na;

        AdModel(String na) {
            this.na = na;
        }

        public String getNa() {
            return na;
        }
    }
}
