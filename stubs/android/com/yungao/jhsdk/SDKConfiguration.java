package com.yungao.jhsdk;

import android.content.Context;

/** Stand-in for the Yungao ad aggregator's configuration: it carries no settings here. */
public class SDKConfiguration {
    public static class Builder {
        public Builder(Context context) {
        }

        public SDKConfiguration build() {
            return new SDKConfiguration();
        }
    }
}
