package com.dorronia.kords;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int purple_200 = 2131034188;

    public static int purple_500 = 2131034189;

    public static int purple_700 = 2131034190;

    public static int teal_200 = 2131034203;

    public static int teal_700 = 2131034204;

    public static int white = 2131034209;
  }

  public static final class drawable {
    private drawable() {}

    public static int add = 2131165261;

    public static int back_arrow = 2131165262;

    public static int barre = 2131165263;

    public static int check = 2131165264;

    public static int github_logo = 2131165272;

    public static int gitlab_logo = 2131165273;

    public static int ic_background = 2131165274;

    public static int ic_foreground_2 = 2131165281;

    public static int x_logo = 2131165298;
  }

  public static final class font {
    private font() {}

    public static int manrope_bold = 2131230720;

    public static int manrope_extrabold = 2131230721;

    public static int manrope_light = 2131230722;

    public static int manrope_medium = 2131230723;

    public static int manrope_regular = 2131230724;

    public static int manrope_semibold = 2131230725;

    public static int manrope_thin = 2131230726;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_background = 2131558401;

    public static int ic_launcher_foreground = 2131558402;

    public static int ic_launcher_round = 2131558403;
  }

  public static final class plurals {
    private plurals() {}

    public static int chord_found_name = 2131623936;

    public static int visualize_button_text = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int a_string = 2131689472;

    public static int app_name = 2131689501;

    public static int appearance_options_header = 2131689502;

    public static int auto_download = 2131689503;

    public static int auto_download_off = 2131689504;

    public static int auto_download_on = 2131689505;

    public static int auto_download_options_header = 2131689506;

    public static int back = 2131689508;

    public static int c_string = 2131689507;

    public static int cancel_button_text = 2131689515;

    public static int change_language_text = 2131689516;

    public static int chords_nav_item = 2131689517;

    public static int confirm_button_text = 2131689520;

    public static int contact_discord = 2131689521;

    public static int contact_issues = 2131689522;

    public static int contact_nav_item = 2131689523;

    public static int contact_options_header = 2131689524;

    public static int contact_twitter = 2131689525;

    public static int create_song_artist_field = 2131689526;

    public static int create_song_choose_type = 2131689527;

    public static int create_song_header = 2131689528;

    public static int create_song_missing_informations = 2131689529;

    public static int create_song_no_chords = 2131689530;

    public static int create_song_title = 2131689531;

    public static int create_song_type_chords = 2131689532;

    public static int current_chord_text = 2131689533;

    public static int delete = 2131689535;

    public static int delete_section_dialog_header = 2131689536;

    public static int delete_section_dialog_text = 2131689537;

    public static int delete_song_dialog_header = 2131689538;

    public static int delete_song_dialog_text = 2131689539;

    public static int e_string = 2131689541;

    public static int edit_song_header = 2131689542;

    public static int find_chord_text = 2131689543;

    public static int g_string = 2131689544;

    public static int intro = 2131689545;

    public static int language_options_header = 2131689547;

    public static int loading_text = 2131689548;

    public static int modify = 2131689549;

    public static int no_chord_found_id = 2131689607;

    public static int no_chord_found_name = 2131689608;

    public static int or_spacer = 2131689610;

    public static int search_bar_text = 2131689613;

    public static int section_bridge = 2131689615;

    public static int section_chorus = 2131689616;

    public static int section_intro = 2131689617;

    public static int section_outro = 2131689618;

    public static int section_solo = 2131689619;

    public static int section_verse = 2131689620;

    public static int settings_nav_item = 2131689622;

    public static int song_deleted = 2131689623;

    public static int song_view_header = 2131689624;

    public static int songs_nav_item = 2131689625;

    public static int sorting_type_artist = 2131689626;

    public static int sorting_type_date = 2131689627;

    public static int sorting_type_label = 2131689628;

    public static int sorting_type_title = 2131689629;

    public static int sourcecode_github = 2131689630;

    public static int sourcecode_gitlab = 2131689631;

    public static int sourcecode_options_header = 2131689632;

    public static int update_chords_title = 2131689642;

    public static int use_dark_theme = 2131689643;

    public static int use_dark_theme_off = 2131689644;

    public static int use_dark_theme_on = 2131689645;

    public static int use_system_theme = 2131689646;

    public static int use_system_theme_off = 2131689647;

    public static int use_system_theme_on = 2131689648;
  }

  public static final class style {
    private style() {}

    public static int Theme_KordsJetpack = 2131755279;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    public static int locales_config = 2131886082;
  }
}
