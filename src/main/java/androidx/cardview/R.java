package androidx.cardview;

public final class R {
   private R() {
   }

   public static final class attr {
      public static final int cardBackgroundColor = 2130968987;
      public static final int cardCornerRadius = 2130968988;
      public static final int cardElevation = 2130968989;
      public static final int cardMaxElevation = 2130968991;
      public static final int cardPreventCornerOverlap = 2130968992;
      public static final int cardUseCompatPadding = 2130968993;
      public static final int cardViewStyle = 2130968994;
      public static final int contentPadding = 2130969091;
      public static final int contentPaddingBottom = 2130969092;
      public static final int contentPaddingLeft = 2130969093;
      public static final int contentPaddingRight = 2130969094;
      public static final int contentPaddingTop = 2130969095;

      private attr() {
      }
   }

   public static final class color {
      public static final int cardview_dark_background = 2131099732;
      public static final int cardview_light_background = 2131099733;
      public static final int cardview_shadow_end_color = 2131099734;
      public static final int cardview_shadow_start_color = 2131099735;

      private color() {
      }
   }

   public static final class dimen {
      public static final int cardview_compat_inset_shadow = 2131165284;
      public static final int cardview_default_elevation = 2131165285;
      public static final int cardview_default_radius = 2131165286;

      private dimen() {
      }
   }

   public static final class style {
      public static final int Base_CardView = 2131951658;
      public static final int CardView = 2131951877;
      public static final int CardView_Dark = 2131951878;
      public static final int CardView_Light = 2131951879;

      private style() {
      }
   }

   public static final class styleable {
      public static final int CardView_android_minHeight = 1;
      public static final int CardView_android_minWidth = 0;
      public static final int CardView_cardBackgroundColor = 2;
      public static final int CardView_cardCornerRadius = 3;
      public static final int CardView_cardElevation = 4;
      public static final int CardView_cardMaxElevation = 5;
      public static final int CardView_cardPreventCornerOverlap = 6;
      public static final int CardView_cardUseCompatPadding = 7;
      public static final int CardView_contentPadding = 8;
      public static final int CardView_contentPaddingBottom = 9;
      public static final int CardView_contentPaddingLeft = 10;
      public static final int CardView_contentPaddingRight = 11;
      public static final int CardView_contentPaddingTop = 12;
      public static final int[] CardView = new int[]{16843071, 16843072, 2130968987, 2130968988, 2130968989, 2130968991, 2130968992, 2130968993, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095};

      private styleable() {
      }
   }
}
