package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

/** An adapter whose section header rows stay pinned at the top of the list while it scrolls. */
public interface IPinnedSectionAdapter {
    boolean isPinnedSection(int position);
}
