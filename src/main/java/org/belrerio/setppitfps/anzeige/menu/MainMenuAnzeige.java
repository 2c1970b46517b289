/*
 * Builds the menu bar of the display window in a single constructor pass: view, background,
 * licence, an optional language menu, other settings, shortcuts and help. Plain items forward
 * clicks to the caller's ActionListener. That listener can tell them apart only by the action
 * command, which defaults to the item's text and is often a localized resource string. The check
 * box items skip that listener; each writes its own property through AnzeigePropertiesHelper and
 * then saves. The isEmbeddedInFrame flag decides which menus exist: the language menu when false,
 * the winner popup box when true.
 */
package org.belrerio.setppitfps.anzeige.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.settings.SettingsBreak;
import org.belrerio.setppitfps.anzeige.settings.SettingsSounds;
import org.belrerio.setppitfps.anzeige.utils.FehlerFenster;
import org.belrerio.setppitfps.anzeige.utils.KeyboardShortcuts;

/**
 * Anzeige MainMenu
 * 
 */
public class MainMenuAnzeige extends JMenuBar {

    private static final long serialVersionUID = 2186548401516718681L;

    /**
     * The check boxes are kept as fields so that their anonymous listeners can read the current
     * selection; each one mirrors a stored property held as the text "true" or "false".
     */
    private JCheckBoxMenuItem disableMaxPointsItem;

    private JCheckBoxMenuItem idleOtherColorItem;

    private JCheckBoxMenuItem blinkOnPointItem;

    private JCheckBoxMenuItem autoStartNextRoundItem;

    /**
     * Stays null unless the constructor ran with isEmbeddedInFrame set to true.
     */
    private JCheckBoxMenuItem autoWinnerPopupItem;

    private JCheckBoxMenuItem simpleDesignItem;

    /**
     * @param listener
     */
    public MainMenuAnzeige(ActionListener listener, boolean isEmbeddedInFrame) {
        // Darstellung
        JMenu darstellungMenu = new JMenu(AnzeigeResource
                .getResourceString("nextfight.menu.view.main"));
        // ImageIcon treats these paths as files relative to the working directory; a missing file
        // gives an icon with no image rather than an exception.
        darstellungMenu.setIcon(new ImageIcon("images/application.png"));

        // AutoadjustView
        JMenuItem item = new JMenuItem(AnzeigeResource
                .getResourceString("general.autoadjust"));
        item.setIcon(new ImageIcon("images/arrow_inout.png"));
        // No action command is set, so the shared listener receives the localized item text as the
        // command.
        item.addActionListener(listener);
        darstellungMenu.add(item);

        darstellungMenu.addSeparator();

        // Fullscreen
        item = new JMenuItem(AnzeigeResource
                .getResourceString("nextfight.fullscreen.menu"));
        item.setIcon(new ImageIcon("images/arrow_out.png"));
        item.addActionListener(listener);
        darstellungMenu.add(item);

        // hide frameborder
        item = new JMenuItem(AnzeigeResource
                .getResourceString("nextfight.menu.hideframeborder"));
        item.setIcon(new ImageIcon("images/application_form_delete.png"));
        item.addActionListener(listener);
        darstellungMenu.add(item);

        // show frameborder
        item = new JMenuItem(AnzeigeResource
                .getResourceString("nextfight.menu.showframeborder"));
        item.setIcon(new ImageIcon("images/application_form_add.png"));
        item.addActionListener(listener);
        darstellungMenu.add(item);
        // Menus appear in the bar in the order they are added, so this one is leftmost.
        this.add(darstellungMenu);

        // Background
        JMenu menu = new JMenu(AnzeigeResource
                .getResourceString("main.menu.background"));
        menu.setIcon(new ImageIcon("images/bg_edit.png"));

        item = new JMenuItem(AnzeigeResource
                .getResourceString("main.menu.blackmode"));
        item.setIcon(new ImageIcon("images/bg_black.png"));
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem(AnzeigeResource
                .getResourceString("main.menu.whitemode"));
        item.setIcon(new ImageIcon("images/bg_white.png"));
        item.addActionListener(listener);
        menu.add(item);
        this.add(menu);

        // Lizenz
        menu = new JMenu("Point Panel "
                + AnzeigeResource.getResourceString("license.manager.title"));
        menu.setIcon(new ImageIcon("images/license_key.png"));
        // The separator is added before any item, so this menu opens with a divider above the
        // licence manager entry.
        menu.addSeparator();

        // LIzenzmanager
        item = new JMenuItem(AnzeigeResource
                .getResourceString("license.manager.title"));
        item.addActionListener(listener);
        menu.add(item);
        this.add(menu);

        // Anzeige
        if (!isEmbeddedInFrame) {

            // Language
            menu = new JMenu(AnzeigeResource
                    .getResourceString("general.language"));
            // A heavyweight popup is drawn in its own native window, so the language list stays
            // visible over heavyweight components in the frame.
            menu.getPopupMenu().setLightWeightPopupEnabled(false);

            // LANGUAGES and LANGUAGES_ICONS are read with the same index, so the icon array needs
            // at least as many entries as the language array; each item's command is its language
            // name.
            for (int i = 0; i < MainConstants.LANGUAGES.length; i++) {
                item = new JMenuItem(MainConstants.LANGUAGES[i]);
                item.setIcon(new ImageIcon(MainConstants.LANGUAGES_ICONS[i]));
                item.addActionListener(listener);
                menu.add(item);
            }
            this.add(menu);
        }



        // Sonstige Settings
        menu = new JMenu(AnzeigeResource.getResourceString("settings.others"));
        menu.setIcon(new ImageIcon("images/Sknife.gif"));


        // Sounds
        item = new JMenuItem(AnzeigeResource.getResourceString("general.sounds"));
        item.setIcon(new ImageIcon("images/sound.png"));
        item.addActionListener(listener);
        // This item has two listeners, the shared one and one that opens the sounds settings
        // window, and both run on every click.
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click creates a new window, and no reference to it is kept here.
                new SettingsSounds();
            }
        });
        menu.add(item);

        // The label is the fixed word logo, not a resource string, so its command is the same in
        // every language.
        item = new JMenuItem("logo");
        item.setIcon(new ImageIcon("images/image.gif"));
        item.addActionListener(listener);
        menu.add(item);
        menu.addSeparator();

        // Break
        item = new JMenuItem(AnzeigeResource
                .getResourceString("general.break"));
        item.addActionListener(listener);
        // Like the sounds item, this item both notifies the shared listener and opens the break
        // settings window on each click.
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new SettingsBreak();
            }
        });
        menu.add(item);
        menu.addSeparator();

        // Pattern for the check boxes below: the listener stores "true" or "false" from the new
        // selection and then saves; any exception is caught and dropped, so the box keeps its new
        // state even if nothing was stored.
        disableMaxPointsItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("maxpoints.disable"));
        disableMaxPointsItem.setActionCommand(AnzeigeResource.getResourceString("maxpoints.disable"));
        disableMaxPointsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    if (disableMaxPointsItem.isSelected()) {
                        AnzeigePropertiesHelper.setPpitfpsdisablemaxpoints("true");
                    } else {
                        AnzeigePropertiesHelper.setPpitfpsdisablemaxpoints("false");
                    }

                    // Saving runs on every click, right after the value is set.
                    AnzeigePropertiesHelper.saveAnzeigeProps();

                } catch (Exception ex) {

                }
            }
        });
        // The initial state is read after the listener is attached; setSelected fires no
        // ActionEvent, so this does not trigger a save. Only the exact lowercase string true
        // selects the box, and any other stored value leaves it clear.
        if (AnzeigePropertiesHelper.getPpitfpsdisablemaxpoints().equals("true")) {
            disableMaxPointsItem.setSelected(true);
        } else {
            disableMaxPointsItem.setSelected(false);
        }
        menu.add(disableMaxPointsItem);

        idleOtherColorItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.color.id"));
        idleOtherColorItem.setActionCommand(AnzeigeResource.getResourceString("setting.color.id"));
        idleOtherColorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    if (idleOtherColorItem.isSelected()) {
                        AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
                    } else {
                        AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
                    }

                    AnzeigePropertiesHelper.saveAnzeigeProps();

                } catch (Exception ex) {

                }
            }
        });
        // Same start-up rule: only the exact string true selects the box.
        if (AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
            idleOtherColorItem.setSelected(true);
        } else {
            idleOtherColorItem.setSelected(false);
        }
        menu.add(idleOtherColorItem);

        blinkOnPointItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.point.blink"));
        blinkOnPointItem.setActionCommand(AnzeigeResource.getResourceString("setting.point.blink"));
        blinkOnPointItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    if (blinkOnPointItem.isSelected()) {
                        AnzeigePropertiesHelper.setPpblinkonpoint("true");
                    } else {
                        AnzeigePropertiesHelper.setPpblinkonpoint("false");
                    }

                    AnzeigePropertiesHelper.saveAnzeigeProps();

                } catch (Exception ex) {

                }
            }
        });
        // Reads the stored blink setting once at construction; later changes to the property are
        // not reflected in the box.
        if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
            blinkOnPointItem.setSelected(true);
        } else {
            blinkOnPointItem.setSelected(false);
        }
        menu.add(blinkOnPointItem);

        autoStartNextRoundItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("settings.nextround.auto"));
        autoStartNextRoundItem.setActionCommand(AnzeigeResource.getResourceString("settings.nextround.auto"));
        autoStartNextRoundItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    if (autoStartNextRoundItem.isSelected()) {
                        AnzeigePropertiesHelper.setPpautostartnextround("true");
                    } else {
                        AnzeigePropertiesHelper.setPpautostartnextround("false");
                    }

                    AnzeigePropertiesHelper.saveAnzeigeProps();

                } catch (Exception ex) {

                }
            }
        });
        // Only the exact string true selects the box; any other stored value leaves it clear.
        if (AnzeigePropertiesHelper.getPpautostartnextround().equals("true")) {
            autoStartNextRoundItem.setSelected(true);
        } else {
            autoStartNextRoundItem.setSelected(false);
        }
        menu.add(autoStartNextRoundItem);

        // Built only when the menu sits inside a frame; otherwise the field stays null and no
        // winner popup setting is offered.
        if (isEmbeddedInFrame) {
            autoWinnerPopupItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("settings.winnerpopup.auto"));
            autoWinnerPopupItem.setActionCommand(AnzeigeResource.getResourceString("settings.winnerpopup.auto"));
            autoWinnerPopupItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    try {

                        if (autoWinnerPopupItem.isSelected()) {
                            AnzeigePropertiesHelper.setPpautowinnerpopup("true");
                        } else {
                            AnzeigePropertiesHelper.setPpautowinnerpopup("false");
                        }

                        AnzeigePropertiesHelper.saveAnzeigeProps();

                    } catch (Exception ex) {

                    }
                }
            });
            // Same start-up rule as the other boxes: only the exact string true selects it.
            if (AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true")) {
                autoWinnerPopupItem.setSelected(true);
            } else {
                autoWinnerPopupItem.setSelected(false);
            }
            menu.add(autoWinnerPopupItem);
        }


        menu.addSeparator();


        // The label is fixed English text rather than a resource string, and no action command is
        // set on this box.
        simpleDesignItem = new JCheckBoxMenuItem("Use simple design");
        simpleDesignItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    if (simpleDesignItem.isSelected()) {
                        AnzeigePropertiesHelper.setPpusesimpledesign("true");
                    } else {
                        AnzeigePropertiesHelper.setPpusesimpledesign("false");
                    }

                    AnzeigePropertiesHelper.saveAnzeigeProps();

                    // The restart message window opens only if both the set and the save return
                    // without an exception; a failure skips it with no message.
                    new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));

                } catch (Exception ex) {

                }
            }
        });
        if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
            simpleDesignItem.setSelected(true);
        } else {
            simpleDesignItem.setSelected(false);
        }
        menu.add(simpleDesignItem);


        this.add(menu);


        // Keyboard Shortcuts
        menu = new JMenu("");
        menu.setIcon(new ImageIcon("images/keyboard.png"));

        item = new JMenuItem("Keyboard Shortcuts");
        item.setIcon(new ImageIcon("images/keyboard.png"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the shortcuts window directly; this item does not notify the shared
                // listener.
                new KeyboardShortcuts();

            }
        });
        menu.add(item);

        this.add(menu);



        // Help
        menu = new JMenu("?");
        menu.addSeparator();

        // The label joins a resource string with a fixed suffix, so the command the shared
        // listener receives changes with the language.
        item = new JMenuItem(AnzeigeResource
                .getResourceString("main.menu.help.about")
                + " SET Point Panel ITF PS");
        item.addActionListener(listener);
        menu.add(item);
        this.add(menu);
    }

    /**
     * 
     * fügt Button hinzu
     * 
     */
    public void addButton(JButton button) {
        // Appends the button to the bar after everything added so far, so it appears to the right
        // of the menus; each call adds another component.
        this.add(button);
    }

}
