/*
 * Holds one file's transfer record, which FileTransferUtil keeps keyed by its ftid. Name,
 * location, id and size are fixed at creation. Acceptance, part count, state, local path and byte
 * count are updated as permits, parts and acknowledgements arrive.
 */
package com.zoho.assist.filetransfer;

/** A file of a transfer: where it is, its id, size and parts, and how far it got. */
public class FileModel {
    /**
     * A new record starts WAITING. Sending moves it to SENDING and receiving to RECEIVING. It ends
     * COMPLETED once the byte count reaches the size, or CANCELLED when reading the file to send
     * fails.
     */
    public enum TransferState { WAITING, SENDING, RECEIVING, COMPLETED, CANCELLED }

    private final String fileName;
    private final String fileLocation;
    /**
     * The transfer id that protocol lines carry to name this file; FileTransferUtil numbers them
     * from 1 in order of selection.
     */
    private final int ftid;
    private boolean accepted;
    private final long fileSize;
    /**
     * Parts of PART_SIZE bytes, rounded up: a file of 100000 bytes has 3 parts.
     */
    private int totalParts;
    private TransferState state = TransferState.WAITING;
    private String localFilePath;
    /**
     * When sending, the bytes the remote computer acknowledged; when receiving, the bytes written
     * so far.
     */
    private long transferredBytes;

    public FileModel(String fileName, String fileLocation, int ftid, boolean accepted, long fileSize, int totalParts) {
        this.fileName = fileName;
        this.fileLocation = fileLocation;
        this.ftid = ftid;
        this.accepted = accepted;
        this.fileSize = fileSize;
        this.totalParts = totalParts;
    }

    public String getFileName() { return fileName; }
    public String getFileLocation() { return fileLocation; }
    public int getFtid() { return ftid; }
    public boolean isAccepted() { return accepted; }
    public void setAccepted(boolean accepted) { this.accepted = accepted; }
    public long getFileSize() { return fileSize; }
    public int getTotalParts() { return totalParts; }
    public void setTotalParts(int totalParts) { this.totalParts = totalParts; }
    public TransferState getState() { return state; }
    public void setState(TransferState state) { this.state = state; }
    public String getLocalFilePath() { return localFilePath; }
    public void setLocalFilePath(String localFilePath) { this.localFilePath = localFilePath; }
    public long getTransferredBytes() { return transferredBytes; }
    public void setTransferredBytes(long transferredBytes) { this.transferredBytes = transferredBytes; }

    @Override
    public String toString() {
        return fileName;
    }
}
