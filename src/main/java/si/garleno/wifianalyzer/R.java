package si.garleno.wifianalyzer;

/**
 * Application resources identifiers
 */
public final class R {
    private R() {}

    /**
     * Color resources
     */
    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034856;

        private color() {}
    }

    /**
     * Dimension resources
     */
    public static final class dimen {
        public static int fab_margin = 2131099792;

        private dimen() {}
    }

    /**
     * Drawable resources
     */
    public static final class drawable {
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;

        private drawable() {}
    }

    /**
     * ID resources
     */
    public static final class id {
        // Fragment IDs
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;

        // Navigation action IDs
        public static int action_FirstFragment_to_SecondFragment = 2131230773;
        public static int action_SecondFragment_to_FirstFragment = 2131230774;
        public static int action_settings = 2131230791;

        // View IDs
        public static int barChart = 2131230813;
        public static int button_first = 2131230826;
        public static int button_second = 2131230827;
        public static int button_start_stop = 2131230828;
        public static int toolbar = 2131231201;
        public static int web_service_address = 2131231227;
        public static int web_service_password = 2131231228;
        public static int web_service_user = 2131231229;
        public static int wifi_link_speed = 2131231231;
        public static int wifi_signal_bssid = 2131231232;
        public static int wifi_signal_rssi = 2131231233;

        // Navigation graph IDs
        public static int nav_graph = 2131231033;
        public static int nav_host_fragment_content_main = 2131231035;

        private id() {}
    }

    /**
     * Layout resources
     */
    public static final class layout {
        public static int activity_main = 2131427356;
        public static int content_main = 2131427357;
        public static int fragment_first = 2131427374;
        public static int fragment_second = 2131427375;

        private layout() {}
    }

    /**
     * Menu resources
     */
    public static final class menu {
        public static int menu_main = 2131558400;

        private menu() {}
    }

    /**
     * Mipmap resources
     */
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_monochrome = 2131623939;

        private mipmap() {}
    }

    /**
     * Navigation resources
     */
    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() {}
    }

    /**
     * String resources
     */
    public static final class string {
        public static int action_settings = 2131820571;
        public static int app_name = 2131820573;
        public static int first_fragment_label = 2131820598;
        public static int next = 2131820704;
        public static int previous = 2131820710;
        public static int second_fragment_label = 2131820715;

        private string() {}
    }

    /**
     * Style resources
     */
    public static final class style {
        public static int Base_Theme_WiFiAnalyzer = 2131886200;
        public static int Theme_WiFiAnalyzer = 2131886706;

        private style() {}
    }

    /**
     * XML resources
     */
    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {}
    }
}
