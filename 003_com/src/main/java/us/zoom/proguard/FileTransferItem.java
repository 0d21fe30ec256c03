/*
 * Describes a transfer of one or more files: an id, name, path, size, content Uri and type, plus a
 * list of file entries. Equality and hashing are keyed on id and path. Both ways of filling the
 * entry list, setFiles and addFile, keep only entries whose path exists on disk at the time of the
 * call, and getFilePaths copies the current paths into a new list.
 */
package us.zoom.proguard;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmFileUtils;

public class FileTransferItem {
    private String id;
    private String name;
    private String path;
    private long size;
    private Uri uri;
    @NonNull
    private List<FileEntry> files = new ArrayList<FileEntry>();
    private int type;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FileTransferItem)) {
            return false;
        }
        object = (FileTransferItem)((Object)object);
        boolean bl = TextUtils.isEmpty((CharSequence)this.id);
        boolean bl2 = TextUtils.isEmpty((CharSequence)((FileTransferItem)object).id);
        // An item with an empty or null id never equals another object, even one with the same
        // path; only the identity check above can make it equal.
        if (bl || bl2) {
            return false;
        }
        bl = TextUtils.equals((CharSequence)this.id, (CharSequence)((FileTransferItem)object).id);
        if (!bl) {
            return false;
        }
        // The ids match at this point, so the path decides. Two null paths count as equal under
        // TextUtils.equals.
        object = ((FileTransferItem)object).path;
        return TextUtils.equals((CharSequence)this.path, (CharSequence)object);
    }

    @Override
    public int hashCode() {
        // Hashes id and path as id.hashCode() * 31 + path.hashCode(), leaving out whichever is
        // empty; with both empty the result is 0. Equal items share id and path, so they hash
        // alike.
        boolean bl = TextUtils.isEmpty((CharSequence)this.id);
        if (bl) {
            bl = TextUtils.isEmpty((CharSequence)this.path);
            if (bl) {
                return 0;
            }
            return this.path.hashCode();
        }
        int n = this.id.hashCode();
        bl = TextUtils.isEmpty((CharSequence)this.path);
        if (bl) {
            return n;
        }
        return n * 31 + this.path.hashCode();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String string) {
        this.id = string;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String string) {
        this.name = string;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String string) {
        this.path = string;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long l) {
        this.size = l;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int n) {
        this.type = n;
    }

    @NonNull
    public List<FileEntry> getFiles() {
        return this.files;
    }

    // Drops entries whose file no longer exists, in place.
    public void setFiles(@Nullable List<FileEntry> list) {
        if (list == null) {
            return;
        }
        int n = list.size();
        int n2 = 0;
        // n2 is the read position. It advances only past kept entries, and each removal shifts the
        // next entry into slot n2, so the loop runs exactly the original size. Example: for [ok,
        // missing, ok], the second pass removes index 1, and the third pass reads the last entry
        // from index 1.
        for (int i = 0; i < n; ++i) {
            FileEntry entry = list.get(n2);
            if (entry != null && ZmFileUtils.fileIsExists(entry.getPath())) {
                ++n2;
                continue;
            }
            list.remove(n2);
        }
        // Stores the caller's own list, so later changes the caller makes show through getFiles.
        this.files = list;
    }

    @NonNull
    public List<String> getFilePaths() {
        // Builds a new list on each call, so editing the result does not touch the entries.
        ArrayList<String> arrayList = new ArrayList<String>(this.files.size());
        for (FileEntry entry : this.files) {
            String string = entry.getPath();
            arrayList.add(string);
        }
        return arrayList;
    }

    /**
     * Appends a new entry built from all eight arguments in order, but only when the path exists;
     * otherwise the file is silently skipped.
     */
    public void addFile(int n, String string, String string2, long l, long l2, Uri uri, boolean bl, long l3) {
        boolean bl2 = ZmFileUtils.fileIsExists(string);
        if (bl2) {
            FileEntry entry = new FileEntry(n, string, string2, l, l2, uri, bl, l3);
            this.files.add(entry);
        }
    }
}
