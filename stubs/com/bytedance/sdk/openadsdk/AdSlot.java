// Stand-in for the CSJ ad service's ad slot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String mCodeId;

    public String getCodeId() {
        return mCodeId;
    }

    /**
     * Only a code id, unlike CSJ's far richer slot builder.
     */
    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
