/*
 * Runs the file transfer of a support session through one shared instance. Each selected file gets
 * a transfer id and a model in an ordered map, and one permit message covering every selected file
 * is written to the socket. When the remote computer answers with an id line, that file's parts
 * are framed and written on a new thread, and acknowledgements update its byte count. Parts coming
 * the other way are written at their offsets and acknowledged with the running count. The dialog
 * fragment lists the models in the map with their states.
 */
package com.zoho.assist.filetransfer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * The support session's file transfer: sends chosen files in parts once the remote computer
 * permits them, and writes the parts that it sends to their files, acknowledging each.
 */
public class FileTransferUtil {
    /** The size of one part. */
    public static final int PART_SIZE = 40000;
    /**
     * A single instance, so the map and the id counter are shared by every caller in the process.
     */
    private static final FileTransferUtil INSTANCE = new FileTransferUtil();

    /**
     * Keyed by transfer id; insertion order keeps the dialog's list in selection order.
     * setFilesToTransfer replaces the whole map.
     */
    private LinkedHashMap<Integer, FileModel> filesToTransfer = new LinkedHashMap<>();
    /**
     * The counter only increases, so each selected file takes a new id.
     */
    private int nextFtId = 1;
    private final FileTransferFragment fragment = new FileTransferFragment();

    public static FileTransferUtil getInstance() {
        return INSTANCE;
    }

    public LinkedHashMap<Integer, FileModel> getFilesToTransfer() {
        return filesToTransfer;
    }

    public void setFilesToTransfer(LinkedHashMap<Integer, FileModel> files) {
        filesToTransfer = files;
    }

    /** The list of this session's transfers. */
    public DialogFragment getFragment() {
        return fragment;
    }

    /** The file's path for a file Uri, else its display name. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path. For any other Uri only the provider's display name is
        // queried, and if the query fails or finds no row, the Uri's own path part is returned.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            Log.e("FileTransfer", String.valueOf(e));
        }
        return uri.getPath();
    }

    public void onFileSelected(Uri uri, String path) {
        onMultipleFilesSelected(new String[]{path});
    }

    /** Asks the remote computer to permit the files at [paths]. */
    public void onMultipleFilesSelected(String[] paths) {
        StringBuilder permit = new StringBuilder();
        for (String path : paths) {
            File file = new File(path);
            // Read, then incremented, so the first file gets 1 and the next gets 2.
            int ftId = nextFtId++;
            FileModel model = new FileModel(file.getName(), path, ftId, false, file.length(),
                    (int) Math.ceil(file.length() / (double) PART_SIZE));
            model.setState(FileModel.TransferState.WAITING);
            filesToTransfer.put(ftId, model);
            // One line per file with its id, size and URL-encoded name, so a space in a name can't
            // split the line's fields.
            permit.append("FT PERMIT FILE -1 ").append(ftId).append(' ').append(file.length()).append(' ')
                    .append(encode(file.getName())).append('\n');
        }
        GenerateProtocols.writeToSocket(MainActivity.socketClient, getPermitMessage(permit.toString()));
    }

    /** The message that asks to send the files of [permitLines]. */
    public static String getPermitMessage(String permitLines) {
        int length = permitLines.length();
        // The header carries the character length of the permit lines twice. For "FT PERMIT FILE
        // -1 1 10 a.txt\n", which is 29 characters, it begins "ZB 29 FT PERMIT".
        return "ZB " + length + " FT PERMIT 1 1 1 0 " + length + " JAVA\n" + permitLines + "ZB END FT 1 1";
    }

    /** The remote computer permitted a file ("FT ID FILE ftId ..."): its parts are sent. */
    public void onFileTransferAccepted(String line, Context context) {
        // The fourth word is the transfer id, so "FT ID FILE 3" permits file 3. Shorter lines and
        // unknown ids are ignored.
        String[] words = line.trim().split("\\s+");
        if (words.length < 4) return;
        FileModel model = filesToTransfer.get(Integer.parseInt(words[3]));
        if (model == null) return;
        model.setAccepted(true);
        model.setState(FileModel.TransferState.SENDING);
        // Reading the file and writing its parts runs off the calling thread.
        new Thread(() -> sendParts(model)).start();
    }

    private void sendParts(FileModel model) {
        byte[] buffer = new byte[PART_SIZE];
        try (FileInputStream in = new FileInputStream(model.getFileLocation())) {
            long start = 0;
            // At most totalParts reads of up to PART_SIZE bytes, with start as each part's offset
            // in the file. With 85000 bytes and full reads, the parts start at 0, 40000 and 80000
            // and hold 40000, 40000 and 5000 bytes.
            for (int part = 1; part <= model.getTotalParts(); part++) {
                int read = in.read(buffer);
                if (read < 0) break;
                MainActivity.socketClient.writeBytesToSocket(getPart(model, part, start, buffer, read));
                start += read;
            }
        } catch (Exception e) {
            // Any failure to open, read or write marks the file CANCELLED; parts already written
            // stay sent.
            model.setState(FileModel.TransferState.CANCELLED);
            Log.e("FileTransfer", String.valueOf(e));
        }
    }

    /** Part [part] of [model], [size] bytes of [data] from [start], framed for the socket. */
    public static byte[] getPart(FileModel model, int part, long start, byte[] data, int size) {
        // The header carries data size, id, part number, part count, offset and file size. For
        // part 2 of 3 of file 1, 85000 bytes long, it reads "ZB 40000 FT FB 1 1 2 3 40000 85000".
        // ISO-8859-1 gives one byte per character.
        byte[] header = ("ZB " + size + " FT FB " + model.getFtid() + " 1 " + part + " " + model.getTotalParts() + " " + start
                + " " + model.getFileSize() + "\n").getBytes(StandardCharsets.ISO_8859_1);
        byte[] footer = ("ZB END FT " + model.getFtid() + " " + part + "\n").getBytes(StandardCharsets.ISO_8859_1);
        // Header, exactly size bytes of data and footer in one array, so each frame goes out in a
        // single write.
        byte[] framed = new byte[header.length + size + footer.length];
        System.arraycopy(header, 0, framed, 0, header.length);
        System.arraycopy(data, 0, framed, header.length, size);
        System.arraycopy(footer, 0, framed, header.length + size, footer.length);
        return framed;
    }

    /** The remote computer received [receivedBytes] bytes of [fileId]. */
    public void fileAckReceived(String fileId, String expectedOffset, String receivedBytes) {
        FileModel model = filesToTransfer.get(Integer.parseInt(fileId.trim()));
        if (model == null) return;
        // receivedBytes is the running total the remote computer reports, so it replaces the count
        // rather than adding to it.
        model.setTransferredBytes(Long.parseLong(receivedBytes.trim()));
        if (model.getTransferredBytes() >= model.getFileSize()) {
            model.setState(FileModel.TransferState.COMPLETED);
        }
    }

    /** Writes a part that the remote computer sent to its file at [startPos] and acknowledges it. */
    public void receivedFilePart(byte[] data, String ftId, String partNumber, String startPos) {
        FileModel model = filesToTransfer.get(Integer.parseInt(ftId.trim()));
        if (model == null) return;
        // Without a start position the part is written at the count written so far, after the
        // previous part.
        long start = startPos == null ? model.getTransferredBytes() : Long.parseLong(startPos.trim());
        // Mode "rw" creates the file if it is absent, and writing at an offset past the end
        // extends it.
        try (RandomAccessFile file = new RandomAccessFile(model.getFileLocation(), "rw")) {
            file.seek(start);
            file.write(data);
        } catch (Exception e) {
            Log.e("FileTransfer", String.valueOf(e));
            // On failure the count and state stay as they were and no acknowledgement is sent.
            return;
        }
        model.setTransferredBytes(start + data.length);
        model.setState(model.getTransferredBytes() >= model.getFileSize() ? FileModel.TransferState.COMPLETED : FileModel.TransferState.RECEIVING);
        // The acknowledgement carries id, part number and total bytes written: for file 1, after
        // parts of 40000 and 5000 bytes, part 2 is acknowledged as "FWD FT ACK 1 2 45000".
        GenerateProtocols.writeToSocket(MainActivity.socketClient, "FWD FT ACK " + model.getFtid() + " " + partNumber.trim() + " " + model.getTransferredBytes());
    }

    private static String encode(String name) {
        try {
            // URL encoding turns a space into '+' and other reserved characters into %XX escapes
            // of their UTF-8 bytes.
            return URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    /** The list of the session's transfers and their states. */
    public static class FileTransferFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            StringBuilder files = new StringBuilder();
            // The states are read once, when the dialog is created; later changes show only when
            // it is opened again.
            for (FileModel model : getInstance().getFilesToTransfer().values()) {
                files.append(model.getFileName()).append(" - ").append(model.getState()).append('\n');
            }
            return new AlertDialog.Builder(getActivity()).setTitle("File transfer").setMessage(files.toString()).create();
        }
    }
}
