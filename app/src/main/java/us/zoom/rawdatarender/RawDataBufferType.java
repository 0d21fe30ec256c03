package us.zoom.rawdatarender;

/**
 * Where the frames a raw-data renderer draws are kept, as the SDK's raw-data memory modes.
 */
public enum RawDataBufferType {
    BUFFER_TYPE_STACK(0),
    BUFFER_TYPE_HEAP(1);

    private final int value;

    RawDataBufferType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
