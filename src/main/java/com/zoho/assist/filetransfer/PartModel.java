package com.zoho.assist.filetransfer;

/** One part of a file being sent: its bytes and how many of them to send. */
public class PartModel {
    private final byte[] partData;
    /**
     * This can be less than partData's length; only the first partSize bytes are sent.
     */
    private final int partSize;

    public PartModel(byte[] partData, int partSize) {
        this.partData = partData;
        this.partSize = partSize;
    }

    public byte[] getPartData() { return partData; }

    public int getPartSize() { return partSize; }
}
