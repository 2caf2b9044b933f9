package com.example.athree_CallTransfer;

/**
 * 简单的资源文件集合
 *
 */
public final class R {
    private R(){

    }
    public static final class id {
        public static final int face_group_tab_icon = 2131230891;

        private id() {}
    }

    public static final class layout {
        public static final int face_group_icon = 2131361860;

        private layout() {}
    }

    public static final class drawable {
        public static final int trans_bg = 2131165408;
        public static final int page_selected = 2131165387;
        public static final int voice_msg_playing_2 = 2131165440;
        public static final int page_unselected = 2131165388;
        public static final int emoji_default = 2131165361;
        public static final int message_send_fail = 2131165372;
        public static final int voice_msg_playing_1 = 2131165439;
        public static final int voice_msg_playing_3 = 2131165441;
        public static final int indicator_point_nomal = 2131165370;
        public static final int selector_face_text = 2131165389;
        public static final int indicator_point_select = 2131165371;
        public static final int alert_bg = 2131165271;

        private drawable() {}
    }

    public static final class xml {
        public static final int file_paths_public = 2131755011;

        private xml() {}
    }

    public static final class string {
        public static final int app_name = 2131558439;

        private string() {}
    }

    public static final class array {
        public static final int emoji_filter = 2130837504;
        public static final int group_join_type = 2130837505;

        private array() {}
    }
}
