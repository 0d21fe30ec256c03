package us.zoom.androidlib.app;

/** The newer bottom sheet base; it is ZMBaseBottomSheetFragment. */
public class ZMNewBaseBottomSheetFragment extends ZMBaseBottomSheetFragment {
}
