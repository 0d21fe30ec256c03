package us.zoom.sdk;

/**
 * Where raw data frames are kept; heap mode is set per stream in ZoomSDKInitParams.
 */
public enum ZoomSDKRawDataMemoryMode {
    ZoomSDKRawDataMemoryModeStack,
    ZoomSDKRawDataMemoryModeHeap
}
