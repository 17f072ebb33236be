package com.raldalor.common.scan;

/**
 * Wrapper class for the resources.
 * Use like R.string.str_name etc.
 *
 */
public final class R {
    private R() {}

    /**
     * Wrapper class for strings.
     */
    public static final class string {
        private string() {}
        public static int Connecting =	0x7f0d0000;
        public static int Smallticketprinting =	0x7f0d0001;
        public static int big5 =	0x7f0d001e;
        public static int bt_not_enabled_leaving =	0x7f0d001f;
        public static int btnClose =	0x7f0d0020;
        public static int btnSend =	0x7f0d0021;
        public static int btn_dyca =	0x7f0d0022;
        public static int btn_prtbmp =	0x7f0d0023;
        public static int btn_prtcode =	0x7f0d0024;
        public static int btn_prttable =	0x7f0d0025;
        public static int btn_scqr =	0x7f0d0026;
        public static int btn_test =	0x7f0d0027;
        public static int button_scan =	0x7f0d0028;
        public static int camer =	0x7f0d0029;
        public static int choose_paper_width =	0x7f0d002a;
        public static int choose_printcoding =	0x7f0d002b;
        public static int chosecommand =	0x7f0d002c;
        public static int connect =	0x7f0d002d;
        public static int contentdescription =	0x7f0d002e;
        public static int empty =	0x7f0d014c;
        public static int empty1 =	0x7f0d014d;
        public static int gbk12 =	0x7f0d014e;
        public static int input =	0x7f0d0150;
        public static int kor =	0x7f0d0151;
        public static int msg_error =	0x7f0d0152;
        public static int msg_state =	0x7f0d0153;
        public static int msg_statev1 =	0x7f0d0154;
        public static int none_found =	0x7f0d0155;
        public static int none_paired =	0x7f0d0156;
        public static int not_connected =	0x7f0d0157;
        public static int printhex =	0x7f0d0158;
        public static int printpicture =	0x7f0d0159;
        public static int scanning =	0x7f0d015a;
        public static int select_device =	0x7f0d015c;
        public static int strLang =	0x7f0d015e;
        public static int thai =	0x7f0d0160;
        public static int title_connected_to =	0x7f0d0161;
        public static int title_connecting =	0x7f0d0162;
        public static int title_not_connected =	0x7f0d0163;
        public static int title_other_devices =	0x7f0d0164;
        public static int title_paired_devices =	0x7f0d0165;
        public static int txt_content =	0x7f0d0166;
        public static int width1 =	0x7f0d0167;
        public static int width2 =	0x7f0d0168;
    }

    /**
     * Wrapper class for drawables.
     */
    public static final class drawable {
        private drawable() {}
        public static int app_icon =	0x7f060059;
        public static int ic_launcher =	0x7f0600bc;
    }

    /**
     * Wrapper class for layouts.
     */
    public static final class layout {
        private layout() {}
        public static int main =	0x7f0a004d;
        public static int main_activity =	0x7f0a004e;
        public static int message =	0x7f0a004f;
    }

    public static final class id {
        private id() {}
        public static int Send_Button	=	0x7f070006;
        public static int big5	=	0x7f07004e;
        public static int btn_close	=	0x7f070054;
        public static int btn_dyca	=	0x7f070058;
        public static int btn_printpicture	=	0x7f070059;
        public static int btn_prtbarcode	=	0x7f07005a;
        public static int btn_prtbmp	=	0x7f07005b;
        public static int btn_prtcommand	=	0x7f07005c;
        public static int btn_prtsma	=	0x7f07005d;
        public static int btn_prttable	=	0x7f07005e;
        public static int btn_scqr	=	0x7f070061;
        public static int btn_test	=	0x7f070062;
        public static int button_scan	=	0x7f070066;
        public static int checkBoxHEX	=	0x7f070070;
        public static int edit_text_out	=	0x7f0700af;
        public static int gbk12	=	0x7f0700be;
        public static int imageViewPictureUSB	=	0x7f0700cd;
        public static int kor	=	0x7f0700d8;
        public static int line1	=	0x7f0700dc;
        public static int radioGroupPaperSize	=	0x7f070103;
        public static int scrollView2	=	0x7f070114;
        public static int thai	=	0x7f070158;
        public static int width_58mm	=	0x7f070173;
        public static int width_80mm	=	0x7f070174;

    }
}
