/*
 * Holds integer resource IDs, grouped into nested classes by resource type, so that code can refer
 * to the app's drawables, view IDs and layouts. Android resolves resources by these integers, so
 * each value must equal the ID assigned in the packaged resources. A mismatch would make
 * RemoteViews or BitmapFactory load a different resource, or fail to find one. Of these constants,
 * the badge notification code reads Layout.cur_noti, Id.image, Drawable.ic_launcher_gk and
 * Drawable.noti_bg.
 */
package gk.resources;

public final class Res {
  /**
   * Drawable IDs; ic_launcher_gk is both the notification small icon and the first image set on
   * the custom view.
   */
  public static final class Drawable {
    public static final int ic_launcher_gk = 2131034178;
    /**
     * Decoded into a Bitmap that becomes the image shown in the custom notification view.
     */
    public static final int noti_bg = 2131034180;
    public static final int notification_action_background = 2131034181;
    public static final int notification_bg = 2131034182;
    public static final int notification_bg_low = 2131034183;
    public static final int notification_bg_low_normal = 2131034184;
    public static final int notification_bg_low_pressed = 2131034185;
    public static final int notification_bg_normal = 2131034186;
    public static final int notification_bg_normal_pressed = 2131034187;
    public static final int notification_icon_background = 2131034188;
    public static final int notification_template_icon_bg = 2131034189;
    public static final int notification_template_icon_low_bg = 2131034190;
    public static final int notification_tile_bg = 2131034191;
    public static final int notify_panel_notification_icon_bg = 2131034192;
  }
  /**
   * View IDs used to address views inside inflated layouts, such as the image view of the custom
   * notification.
   */
  public static final class Id {
    public static final int action_container = 2131099681;
    public static final int action_divider = 2131099682;
    public static final int action_image = 2131099683;
    public static final int action_text = 2131099685;
    public static final int actions = 2131099686;
    public static final int async = 2131099693;
    public static final int blocking = 2131099699;
    public static final int bottom = 2131099700;
    public static final int chronometer = 2131099709;
    public static final int end = 2131099716;
    public static final int forever = 2131099720;
    public static final int icon = 2131099721;
    public static final int icon_group = 2131099722;
    /**
     * Target of both setImageViewResource and setImageViewBitmap, so the cur_noti layout must
     * contain an image view with this ID.
     */
    public static final int image = 2131099724;
    public static final int info = 2131099726;
    public static final int italic = 2131099730;
    public static final int left = 2131099731;
    public static final int line1 = 2131099733;
    public static final int line3 = 2131099734;
    public static final int none = 2131099748;
    public static final int normal = 2131099749;
    public static final int notification_background = 2131099751;
    public static final int notification_main_column = 2131099752;
    public static final int notification_main_column_container = 2131099753;
    public static final int right = 2131099759;
    public static final int right_icon = 2131099760;
    public static final int right_side = 2131099761;
    public static final int start = 2131099763;
    public static final int tag_transition_group = 2131099770;
    public static final int tag_unhandled_key_event_manager = 2131099771;
    public static final int tag_unhandled_key_listeners = 2131099772;
    public static final int text = 2131099773;
    public static final int text2 = 2131099774;
    public static final int time = 2131099775;
    public static final int title = 2131099776;
    public static final int top = 2131099777;
  }
  /**
   * Layout IDs that can be passed to RemoteViews or a layout inflater.
   */
  public static final class Layout {
    /**
     * Inflated by RemoteViews as the whole custom content view of the badge notification.
     */
    public static final int cur_noti = 2131230722;
    public static final int notification_action = 2131230739;
    public static final int notification_action_tombstone = 2131230740;
    public static final int notification_template_custom_big = 2131230741;
    public static final int notification_template_icon_group = 2131230742;
    public static final int notification_template_part_chronometer = 2131230743;
    public static final int notification_template_part_time = 2131230744;
  }
}
