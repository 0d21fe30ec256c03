package us.zoom.androidlib.data;

/** How capable the device is, from its cores and memory; video and annotation limits follow it. */
public enum DeviceModelRank {
    Low,
    Medium,
    High
}
