/*
 * The two upgrade kinds a free meeting may need.
 */
package us.zoom.sdk;

public enum FreeMeetingNeedUpgradeType {
    BY_ADMIN,
    BY_GIFTURL
}
