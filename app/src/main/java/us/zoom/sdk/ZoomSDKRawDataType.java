/*
 * Which stream a raw data frame comes from: video or shared screen.
 */
package us.zoom.sdk;

public enum ZoomSDKRawDataType {
    RAW_DATA_TYPE_VIDEO,
    RAW_DATA_TYPE_SHARE
}
