package com.example;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f030002;

    public static int purple_200 = 0x7f03001b;

    public static int purple_500 = 0x7f03001c;

    public static int purple_700 = 0x7f03001d;

    public static int teal_200 = 0x7f03001f;

    public static int teal_700 = 0x7f030020;

    public static int white = 0x7f030023;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_logo = 0x7f050001;

    public static int flixtv_icon_1785367473788 = 0x7f050066;

    public static int ic_flag_adult = 0x7f05006f;

    public static int ic_flag_all = 0x7f050070;

    public static int ic_flag_apple = 0x7f050071;

    public static int ic_flag_ar = 0x7f050072;

    public static int ic_flag_be = 0x7f050073;

    public static int ic_flag_ca = 0x7f050074;

    public static int ic_flag_de = 0x7f050075;

    public static int ic_flag_disney = 0x7f050076;

    public static int ic_flag_es = 0x7f050077;

    public static int ic_flag_fr = 0x7f050078;

    public static int ic_flag_gb = 0x7f050079;

    public static int ic_flag_it = 0x7f05007a;

    public static int ic_flag_netflix = 0x7f05007b;

    public static int ic_flag_nl = 0x7f05007c;

    public static int ic_flag_pt = 0x7f05007d;

    public static int ic_flag_us = 0x7f05007e;

    public static int ic_launcher_background = 0x7f05007f;

    public static int ic_launcher_foreground = 0x7f050080;

    public static int img_app_logo_1785474055935 = 0x7f050081;

    public static int tv_banner = 0x7f05008f;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0a0000;
  }

  public static final class raw {
    private raw() {}

    public static int intro = 0x7f0c0002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0d0001;

    public static int country_adult = 0x7f0d001d;

    public static int country_af = 0x7f0d001e;

    public static int country_al = 0x7f0d001f;

    public static int country_all = 0x7f0d0020;

    public static int country_apple = 0x7f0d0021;

    public static int country_ar = 0x7f0d0022;

    public static int country_bg = 0x7f0d0023;

    public static int country_de = 0x7f0d0024;

    public static int country_disney = 0x7f0d0025;

    public static int country_es = 0x7f0d0026;

    public static int country_exyu = 0x7f0d0027;

    public static int country_fi = 0x7f0d0028;

    public static int country_fr = 0x7f0d0029;

    public static int country_gr = 0x7f0d002a;

    public static int country_hu = 0x7f0d002b;

    public static int country_il = 0x7f0d002c;

    public static int country_in = 0x7f0d002d;

    public static int country_ir = 0x7f0d002e;

    public static int country_it = 0x7f0d002f;

    public static int country_netflix = 0x7f0d0030;

    public static int country_nl = 0x7f0d0031;

    public static int country_pk = 0x7f0d0032;

    public static int country_pl = 0x7f0d0033;

    public static int country_pt = 0x7f0d0034;

    public static int country_ro = 0x7f0d0035;

    public static int country_ru = 0x7f0d0036;

    public static int country_sc = 0x7f0d0037;

    public static int country_so = 0x7f0d0038;

    public static int country_tr = 0x7f0d0039;

    public static int country_us = 0x7f0d003a;
  }

  public static final class style {
    private style() {}

    public static int Theme_MyApplication = 0x7f0e002f;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f100000;

    public static int data_extraction_rules = 0x7f100001;

    public static int network_security_config = 0x7f100002;
  }
}
