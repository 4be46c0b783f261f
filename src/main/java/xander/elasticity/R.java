package xander.elasticity;

public final class R {
  public static final class attr {

    public static final int layoutManager = 0x7f010181;

    public static final int reverseLayout = 0x7f010183;

    public static final int spanCount = 0x7f010182;

    public static final int stackFromEnd = 0x7f010184;
  }
  public static final class dimen {

    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090094;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090095;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f090096;
  }

  public static final class id {

    public static final int item_touch_helper_previous_elevation = 0x7f0f0006;

    public static final int offsetValue = 0x7f0f0009;
  }

  public static final class styleable {

    public static final int[] RecyclerView = {
      0x010100c4, 0x010100f1, 0x7f010181, 0x7f010182,
      0x7f010183, 0x7f010184, 0x7f010185, 0x7f010186,
      0x7f010187, 0x7f010188, 0x7f010189
    };

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_layoutManager = 2;

    public static final int RecyclerView_reverseLayout = 4;

    public static final int RecyclerView_spanCount = 3;

    public static final int RecyclerView_stackFromEnd = 5;
  }
}
