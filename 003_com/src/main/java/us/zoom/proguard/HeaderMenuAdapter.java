/*
 * Context-menu adapter that reports a header only when it was built with a non-null
 * PbxMessageWrapper. The one-argument constructor leaves the header null, so hasHeader then
 * returns false.
 */
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class HeaderMenuAdapter<T extends ZMSimpleMenuItem> extends ContextMenuAdapter<T> {

    private PbxMessageWrapper header;

    public HeaderMenuAdapter(Context ctx) {
        super(ctx);
    }

    public HeaderMenuAdapter(Context ctx, PbxMessageWrapper header) {
        this(ctx);
        this.header = header;
    }

    @Override
    public boolean hasHeader() {
        return header != null;
    }
}
