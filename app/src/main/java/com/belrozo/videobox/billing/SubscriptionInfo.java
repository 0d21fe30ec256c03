/*
 * Holds one subscription's product id, price, currency, billing cycle and order id, and lets it
 * travel through a Parcel. writeToParcel and the Parcel constructor must keep the same field order
 * and types (string, string, string, int, string). Changing one without the other shifts every
 * later field. CREATOR rebuilds instances from that layout.
 */
package com.belrozo.videobox.billing;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionInfo implements Parcelable {
    private String skuId;

    private String price;

    private String currency;

    private int billingCycle;

    private String orderId;


    public SubscriptionInfo(String skuId, String price, String currency,
                            int billingCycle, String orderId) {
        setSkuId(skuId);
        setPrice(price);
        setCurrency(currency);
        setBillingCycle(billingCycle);
        setOrderId(orderId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the price stays a string
     * here, not a number.
     */
    public SubscriptionInfo(Parcel in) {
        setSkuId(in.readString());
        setPrice(in.readString());
        setCurrency(in.readString());
        setBillingCycle(in.readInt());
        setOrderId(in.readString());
    }

    /**
     * Parcelable requires a public static field named CREATOR to unmarshal instances; getCreator
     * simply returns it.
     */
    public static final Creator<SubscriptionInfo> CREATOR =
            new Creator<SubscriptionInfo>() {
                @Override
                public SubscriptionInfo createFromParcel(Parcel source) {
                    return new SubscriptionInfo(source);
                }

                @Override
                public SubscriptionInfo[] newArray(int size) {
                    return new SubscriptionInfo[size];
                }
            };

    public static Creator<SubscriptionInfo> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSkuId());
        dest.writeString(getPrice());
        dest.writeString(getCurrency());
        dest.writeInt(getBillingCycle());
        dest.writeString(getOrderId());
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(int billingCycle) {
        this.billingCycle = billingCycle;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
