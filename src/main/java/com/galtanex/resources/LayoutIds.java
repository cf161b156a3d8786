/*
 * Groups named int constants in a separate package. The class has no behavior, and because every
 * field is a public static final int with a literal initializer, javac inlines each value into the
 * classes that use it.
 */
package com.galtanex.resources;

/**
 * The class has only static constants, so there is no reason to create an instance.
 */
public final class LayoutIds
{
	/**
	 * All values here share the 0x7f04 prefix, which sets them apart from the 0x7f02 hex entries
	 * in DrawableIds.
	 */
	public static final int       abc_action_bar_title_item                = 0x7f040000;
	
	public static final int       abc_action_bar_up_container              = 0x7f040001;
	
	public static final int       abc_action_bar_view_list_nav_layout      = 0x7f040002;
	
	public static final int       abc_action_menu_item_layout              = 0x7f040003;
	
	public static final int       abc_action_menu_layout                   = 0x7f040004;
	
	public static final int       abc_action_mode_bar                      = 0x7f040005;
	
	public static final int       abc_action_mode_close_item_material      = 0x7f040006;
	
	public static final int       abc_activity_chooser_view                = 0x7f040007;
	
	public static final int       abc_activity_chooser_view_list_item      = 0x7f040008;
	
	public static final int       abc_alert_dialog_material                = 0x7f040009;
	
	public static final int       abc_dialog_title_material                = 0x7f04000a;
	
	public static final int       abc_expanded_menu_layout                 = 0x7f04000b;
	
	public static final int       abc_list_menu_item_checkbox              = 0x7f04000c;
	
	public static final int       abc_list_menu_item_icon                  = 0x7f04000d;
	
	public static final int       abc_list_menu_item_layout                = 0x7f04000e;
	
	public static final int       abc_list_menu_item_radio                 = 0x7f04000f;
	
	public static final int       abc_popup_menu_item_layout               = 0x7f040010;
	
	public static final int       abc_screen_content_include               = 0x7f040011;
	
	public static final int       abc_screen_simple                        = 0x7f040012;
	
	public static final int       abc_screen_simple_overlay_action_mode    = 0x7f040013;
	
	public static final int       abc_screen_toolbar                       = 0x7f040014;
	
	public static final int       abc_search_dropdown_item_icons_2line     = 0x7f040015;
	
	public static final int       abc_search_view                          = 0x7f040016;
	
	public static final int       abc_select_dialog_material               = 0x7f040017;
	
	/**
	 * Entries rise by one up to this one at 0x7f040018, and the next jumps to 0x7f04004b, so
	 * values cannot be inferred from position.
	 */
	public static final int       abc_simple_dropdown_hint                 = 0x7f040018;
	
	public static final int       fynn_alertchooser_normal                 = 0x7f04004b;
	
	/**
	 * The notification entries run consecutively from 0x7f04005b through 0x7f040062.
	 */
	public static final int       notification_media_action                = 0x7f04005b;
	
	public static final int       notification_media_cancel_action         = 0x7f04005c;
	
	public static final int       notification_template_big_media          = 0x7f04005d;
	
	public static final int       notification_template_big_media_narrow   = 0x7f04005e;
	
	public static final int       notification_template_lines              = 0x7f04005f;
	
	public static final int       notification_template_media              = 0x7f040060;
	
	public static final int       notification_template_part_chronometer   = 0x7f040061;
	
	public static final int       notification_template_part_time          = 0x7f040062;
	
	/**
	 * The three select_dialog entries are consecutive, 0x7f040069 to 0x7f04006b, and the last
	 * entry skips ahead to 0x7f040075.
	 */
	public static final int       select_dialog_item_material              = 0x7f040069;
	
	public static final int       select_dialog_multichoice_material       = 0x7f04006a;
	
	public static final int       select_dialog_singlechoice_material      = 0x7f04006b;
	
	/**
	 * This entry ends the table; the whole listing is in ascending numeric order, so it can be
	 * scanned by value.
	 */
	public static final int       support_simple_spinner_dropdown_item     = 0x7f040075;
}
