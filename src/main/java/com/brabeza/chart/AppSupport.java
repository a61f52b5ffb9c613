/*
 * Static support code for a Swing charting application: size scaling, building install and data
 * paths, checking whether data files can be read, finding and validating the license file, setting
 * up look-and-feel, locale and fonts, running the export dialog, and holding profile-driven
 * visibility settings. The state is held in static fields (scale, font, supportedLocales,
 * hiddenIndices, settingsFlag, optionEnabled) and shared by every caller. initLookAndFeel may
 * change the default locale and the scale, and it fills supportedLocales. initFonts and
 * isSupportedLocale read the default locale, so they see that result only when called afterwards.
 * Most literal text comes from the strings table by fixed index, so that table's order is part of
 * every method's behaviour.
 */
package com.brabeza.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ExportException;
import com.brabeza.ProfileHolder;

/**
 * Almost all members are static; loadSettings is the one instance method, and it writes the shared
 * static visibility fields.
 */
public class AppSupport implements Configurable {
  public final static Color lightGrayColor = Color.lightGray;
  public final static Color blueColor = Color.blue;
  /**
   * Stays null until initFonts runs, so getFont returns null before then.
   */
  private static Font font=null;
  /**
   * Multiplier for scaleBy and verticalGap; initLookAndFeel sets it to 1.2 only on the paths that
   * reach setScale.
   */
  private static float scale = 1.0f;
  /**
   * Built during class initialisation by calling decodeString directly; static fields declared
   * above strings must not index into it, because strings is still null while they initialise.
   */
  private static final String baseDirPath = decodeString(xorChars(""))+AppConstants.separator;
  /**
   * initLookAndFeel appends six entries on every call, so repeated calls add duplicates;
   * contains-based lookups are unaffected.
   */
  private static Vector<Locale> supportedLocales = new Vector<Locale>();
  /**
   * Boxed indices; loadSettings replaces this reference with the profile's list.
   */
  private static ArrayList<Integer> hiddenIndices = new ArrayList<>();
  private static boolean settingsFlag =false;

  private static boolean optionEnabled = false;

  public static float getScale() {
    return scale;
  }

  protected static void setScale(float scale) {
    AppSupport.scale = scale;
  }

  /**
   * For example, with scale 1.2, scaleBy(10) returns 12.0.
   */
  public static float scaleBy(float x) {
    return (x*scale);
  }

  /**
   * With "/" as the separator, "a/b/c.txt" gives "a/b/" when separator is true and "a/b" when
   * false. If no separator is found, substring(0, -1) throws; that exception, and a null input,
   * are caught and yield "".
   */
  public static String parentPath(String str, boolean separator) {
    try {
      int index = str.lastIndexOf(AppConstants.separator);
      return str.substring(0,index)+(separator? AppConstants.separator:"");
    } catch (Exception ex) {
      return "";
    }
  }


  public static String fileName(String str) {
    boolean flag = AppConstants.branchFlag;
    // Input without any separator gives an empty string, not the whole input.
    int index = str.lastIndexOf(AppConstants.separator);
    if (index > -1) {
      String fn = str.substring(index + 1, str.length());
      while (fn.endsWith("")) {
        fn = fn.substring(0, fn.length() - 1);
        if (flag) return fn;
      }
      return fn;
    }
    return "";
  }

  /**
   * The action command equals the label, so a shared listener can branch on getActionCommand.
   */
  public static JButton createButton(String name, ActionListener listener) {
    JButton button = new JButton(name);
    button.setActionCommand(name);
    button.addActionListener(listener);
    return button;
  }

  /**
   * This gap is a fixed 5 pixels and is not scaled, unlike verticalGap.
   */
  public static Component horizontalGap() {
    return horizontalStrut(5);
  }

  public static Component horizontalStrut(int width) {
    return Box.createRigidArea(new Dimension(width, 0));
  }

  public static Component verticalGap() {
    // The int cast truncates: 10 × 1.2 = 12.0 gives 12 pixels.
    return verticalStrut((int)scaleBy(10.0f));
  }

  public static Component verticalStrut(int height) {
    return Box.createRigidArea(new Dimension(0, height));
  }

  /**
   * Paths are plain concatenations onto the install directory; no separator is inserted here, so
   * the table entries must carry their own.
   */
  public static String getDataDir() {
    return SPVFrame.getInstallDir() + strings[78];
  }

  public static String getDataSubDir() {
    return getDataDir() + strings[61];
  }

  public static String getBaseDir() {
    return SPVFrame.getInstallDir() + strings[57];
  }

  /**
   * Assembles a path from a prefix, a directory taken from a system property (default ""),
   * baseDirPath, and a variant folder chosen from the default locale.
   */
  public static String buildVariantPath() {
    boolean flag = AppConstants.branchFlag;
    String propertyValue = System.getProperties().getProperty(strings[73], "");
    String variant = strings[71];
    Locale locale = Locale.getDefault();
    // When branchFlag is false, the labelled break makes the first matching locale group decide.
    // When it is true, the later checks still run, and any later match overwrites variant. No
    // match keeps strings[71].
    selectVariant: {
      if ((locale.equals(LocaleConstants.mainVariantLocale)) ||
          (locale.equals(LocaleConstants.mainVariantAltLocale)) ||
          (locale.equals(LocaleConstants.mainVariantExtraLocale))
          ) {
        variant = strings[75];
        if (!flag) break selectVariant;
      }
      if ((locale.equals(LocaleConstants.secondVariantLocale)) || (locale.equals(LocaleConstants.secondVariantAltLocale))) {
        variant = strings[70];
        if (!flag) break selectVariant;
      }
      if ((locale.equals(LocaleConstants.thirdVariantLocale))) {
        variant = strings[72];
      }
    }
    String js = "";
    // A separator is added only when the property value lacks a trailing one, which avoids
    // doubling it. An empty property therefore contributes just the separator.
    if (!propertyValue.endsWith(AppConstants.separator)) {
      js=AppConstants.separator;
    }
    return strings[74]+ propertyValue + js+ baseDirPath + variant + AppConstants.separator+
        strings[69]+AppConstants.separator;
  }

  /**
   * Looks first in the directory given by PathResolver. Otherwise it builds a fallback under a
   * system-property directory and returns that fallback whether or not it exists, so the result is
   * never null. When the fallback is missing, an error is logged, and the closing log line is
   * written only when branchFlag is set.
   */
  public static String findLicenseFile() {
    PathResolver pathResolver = new PathResolver(LicenseManager.getPathBase() , LicenseManager.getPathName());
    String licFileName = pathResolver.getDirectory() + File.separator + strings[63];
    File licFile = new File(licFileName);
    if (licFile.exists()) {
      MessageBox.log(strings[66]);
      return licFile.getPath();
    }
    String licFileAlt = System.getProperties().getProperty(strings[64], "") + File.separator +
        strings[67]+File.separator+strings[63];
    if (!new File(licFileAlt).exists()) {
      MessageBox.logError(strings[65]+licFileAlt);
      if (!AppConstants.branchFlag) return licFileAlt;
    }
    MessageBox.log(strings[62]);
    return licFileAlt;
  }

  public static String primaryDataPath() {
    return getBaseDir()+ strings[59];
  }

  public static String secondaryDataPath() {
    return getBaseDir()+ strings[83];
  }

  public static String tertiaryDataPath() {
    return getBaseDir()+ strings[68];
  }

  public static String auxDataPath() {
    return getBaseDir()+ strings[58];
  }

  /**
   * Opening and closing a FileReader is the readability test; any exception, such as a missing
   * file or a denied permission, yields false. The three methods below follow the same pattern for
   * their own paths.
   */
  public static boolean isPrimaryDataReadable() {
    try {
      FileReader r = new FileReader(primaryDataPath());
      r.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  public static boolean isAuxDataReadable() {
    try {
      FileReader r = new FileReader(auxDataPath());
      r.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  public static boolean isSecondaryDataReadable() {
    try {
      FileReader r = new FileReader(secondaryDataPath());
      r.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  public static boolean isTertiaryDataReadable() {
    try {
      FileReader r = new FileReader(tertiaryDataPath());
      r.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * contains compares boxed Integers by equals, so an index is hidden when any equal value is in
   * the list.
   */
  public static boolean isIndexVisible(int idx) {
    return !hiddenIndices.contains(idx);
  }

  public static boolean isSettingsFlag() {
    return settingsFlag;
  }

  /**
   * Resets first, so a null profile leaves no hidden indices and settingsFlag false.
   */
  public void loadSettings(ProfileHolder profileHolder) {
    hiddenIndices.clear();
    settingsFlag = false;
    if (profileHolder==null) return;
    hiddenIndices = profileHolder.getHiddenIndices();
    settingsFlag = profileHolder.isSettingsFlag();
  }

  /**
   * Opens a save dialog starting in the last remembered directory, and stores the chosen parent
   * directory before exporting. A cancelled dialog changes nothing.
   */
  public static void exportToFile() {
    JFileChooser fChooser = new JFileChooser();
    ExportFileFilter cff  = new DefaultExportFilter();
    String curDirPath = LicenseManager.getSettings().getLastDirectory();
    if ((curDirPath!=null) && curDirPath.length()>0) {
      fChooser.setCurrentDirectory(new File(curDirPath));
    }
    fChooser.setFileFilter(cff);
    int ret = fChooser.showSaveDialog(null);
    if (ret==JFileChooser.APPROVE_OPTION) {
      String path = fChooser.getSelectedFile().getAbsolutePath();
      LicenseManager.getSettings().setLastDirectory(fChooser.getSelectedFile().getParent());
      // When branchFlag is false, the filter's extension is appended if missing, and the export
      // runs only when an exporter exists. Failure is reported with code 30, and setExported(true)
      // runs after both success and failure.
      if (!AppConstants.branchFlag) {
        if (!cff.hasExtension(path)) {
          path+=cff.getExtension();
        }
        if (SPVFrame.getExporter() != null) {
          try {
            SPVFrame.prepareExport();
            SPVFrame.getExporter().exportTo(path);
            MessageBox.showInfo(AppConstants.translate(strings[77])+path);
          } catch (ExportException ex) {
            MessageBox.report(30, AppConstants.translate(strings[76]));
          }
          SPVFrame.setExported(true);
        }
      }
    }
  }

  /**
   * Replaces each space with strings[84]. When branchFlag is set, the first loop pass returns the
   * input unchanged; an empty input returns before the loop has any effect.
   */
  public static String encodeSpaces(String str) {
    boolean flag = AppConstants.branchFlag;
    StringBuffer sb = new StringBuffer();
    for (int i=0; i<str.length();i++ ) {
      if (flag) return str;
      char c = str.charAt(i);
      if (c==' ') {
        sb.append(strings[84]);
      }  else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * LicenseTypeMap.a maps the license type's ordinal to a case number. Cases 1–2 use KeyValidator
   * with the second code, case 3 uses TrialValidator, and cases 4–5 use OfflineValidator. With
   * branchFlag false, the first validator reached decides. With it true, control falls through and
   * the last validator's result wins. Any other case number gives false.
   */
  public static boolean validateLicense(String licenseKey, String licenseScode) {
    boolean flag = AppConstants.branchFlag;
    boolean isOk = false;
    LicenseInfo liceInfo = new LicenseInfo();
    switch (LicenseTypeMap.a[liceInfo.getType().ordinal()]) {
      case 1:
      case 2:
        isOk = (new KeyValidator()).validate(licenseKey, licenseScode);
        if (!flag) return isOk;
        // fall through
      case 3:
        isOk = (new TrialValidator()).validate(licenseKey);
        if (!flag) return isOk;
        // fall through
      case 4:
      case 5:
        isOk = (new OfflineValidator()).validate(licenseKey);
        return isOk;
      default:
        return isOk;
    }
  }

  public static boolean validateCode(String licenseKey) {
    return  validateWithFallback(licenseKey, "");
  }

  /**
   * A failed check is retried once with strings[81] prepended to the key. Alert code 20 is raised
   * only when both attempts fail; validateCode calls this with an empty second code.
   */
  public static boolean validateWithFallback(String licenseKey, String licenseScode) {
    boolean r = validateLicense(licenseKey, licenseScode);
    if (!r) {
      r = validateLicense( strings[81]+licenseKey, licenseScode);
    }
    if (!r) {
      MessageBox.alert(20, strings[82]);
    }
    return r;
  }

  /**
   * Error codes are 4 for download, 1 for an unreadable file, 3 for expired, 7 for disabled and 2
   * for a platform mismatch. When exit is false, every failure returns false without calling
   * ExitPolicy, because && short-circuits. With bc set, early failures do not return, so a later
   * stage overwrites errorCode.
   */
  static boolean checkLicenseState(boolean download, int platformFlag, boolean exit) {
    boolean bc = AppConstants.branchFlag;
    int errorCode;
    if (download) {
      errorCode = 4;
      if (!bc) return (exit && ExitPolicy.apply(errorCode));
    }
    if (!LicenseFile.isReadable(findLicenseFile())) {
      errorCode = 1;
      if (!bc) return (exit && ExitPolicy.apply(errorCode));
    }
    String b64code;
    try {
      // findLicenseFile runs again here, so its log messages appear twice per check. A read
      // failure leaves an empty code, which is then tested for a platform match.
      b64code = LicenseFile.read(findLicenseFile());
    } catch (Exception e) {
      b64code = "";
    }
    if (LicenseFile.matchesPlatform(b64code, platformFlag)) {
      if (LicenseFile.isExpired(b64code)) {
        errorCode = 3;
        if (!bc) return (exit && ExitPolicy.apply(errorCode));
      }
      if (!LicenseFile.isDisabled(b64code)) {
        return true;
      }
      errorCode = 7;
      if (bc) return true;
    } else {
      errorCode = 2;
    }
    return (exit && ExitPolicy.apply(errorCode));
  }

  /**
   * Returns 0 when the property is absent or empty, and 1 for any other value.
   */
  public static int getPlatformFlag() {
    String propertyValue = System.getProperties().getProperty(strings[80], "");
    if (propertyValue.equals("")) {
      return 0;
    } else {
      return 1;
    }
  }

  public static boolean isPreferredSystem() {
    // The property is lowercased before the prefix test, so case in the property value does not
    // matter.
    String name = System.getProperties().getProperty(strings[2], "").toLowerCase();
    return (name.startsWith(strings[3]));
  }

  public static boolean isSystemLookAndFeel() {
    return isPreferredSystem() && ((UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName())));
  }

  /**
   * A single read of up to 80 characters, so longer content is cut off. An empty file makes read
   * return -1, which Math.max turns into 0 and therefore "". A missing file also yields "", and
   * the result is trimmed.
   */
  static String readLocaleFile() {
    char[] c = new char[80];
    String loc = "";
    int len = 0;
    try (FileReader r = new FileReader(strings[79])) {
      len = Math.max(0, r.read(c));
    } catch (Exception e) {
      return loc;
    }
    loc = new String(c, 0, len).trim();
    return loc;
  }


  static void initLookAndFeel() {
    boolean flag = AppConstants.branchFlag;
    if (!strings[86].isEmpty()) System.setProperty(strings[86], strings[85]);
    setup: {
      if (getPlatformFlag() == 0) {
        try {
          UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
          String loc = readLocaleFile();
          if (loc.compareTo(strings[88]) == 0) {
            Locale.setDefault(LocaleConstants.fileDefaultLocale);
            if (!flag) break setup;
          }
          if (loc.compareTo(strings[89]) == 0) {
            Locale.setDefault(LocaleConstants.mainVariantLocale);
            if (!flag) break setup;
          }
          if (loc.compareTo(strings[91]) == 0) {
            Locale.setDefault(LocaleConstants.secondVariantLocale);
            if (!flag) break setup;
          }
          if (loc.compareTo(strings[92]) == 0) {
            Locale.setDefault(LocaleConstants.thirdVariantLocale);
            if (!flag) break setup;
          }
          Locale.setDefault(Locale.getDefault());
          break setup;
        } catch (Exception e) {
          MessageBox.logError(e.getMessage());
          if (!flag) break setup;
        }
      }
      setScale(1.2f);
    }
    supportedLocales.add(LocaleConstants.mainVariantAltLocale);
    supportedLocales.add(LocaleConstants.mainVariantLocale);
    supportedLocales.add(LocaleConstants.mainVariantExtraLocale);
    supportedLocales.add(LocaleConstants.secondVariantLocale);
    supportedLocales.add(LocaleConstants.secondVariantAltLocale);
    supportedLocales.add(LocaleConstants.thirdVariantLocale);
    // The second system property is set only on the preferred system and only when its key entry
    // is non-empty.
    if (isPreferredSystem()) {
      if (!strings[87].isEmpty()) System.setProperty(strings[87], strings[90]);
    }
  }

  public static boolean isSupportedLocale() {
    return (supportedLocales.contains(Locale.getDefault()));
  }

  /**
   * The base size comes from the UIManager entry strings[32], or from a new JLabel's font when
   * that entry is absent. font starts as strings[6], with strings[17] if construction throws.
   */
  static void initFonts(SPVFrame frame) {
    boolean flag = AppConstants.branchFlag;
    Locale locale = Locale.getDefault();
    Font defFont = (Font) UIManager.get(strings[32]);
    if (defFont == null) defFont = new javax.swing.JLabel().getFont();
    try {
      font = new Font(strings[6], Font.PLAIN, defFont.getSize());
    } catch (Exception e) {
      font = new Font(strings[17], Font.PLAIN, defFont.getSize());
    }
    GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fl = e.getAvailableFontFamilyNames(Locale.US);
    String[] ff = null;
    // With branchFlag false, a locale in the first three groups stops the chain; all others reach
    // the fourth check, whose else branch supplies the two-entry default list. Each list starts
    // with strings[6].
    selectFonts: {
      if (locale.equals(LocaleConstants.firstFontLocale) || locale.equals(LocaleConstants.firstFontAltLocale)) {
        ff = new String[] {strings[6], strings[48],strings[19],strings[33]};
        if (!flag) break selectFonts;
      }
      if (locale.equals(LocaleConstants.secondFontLocale) || locale.equals(LocaleConstants.secondFontAltLocale)||locale.equals(LocaleConstants.secondFontExtraLocale)) {
        ff = new String[] {strings[6], strings[45],strings[4],strings[14]};
        if (!flag) break selectFonts;
      }
      if (locale.equals(LocaleConstants.thirdFontLocale) || locale.equals(LocaleConstants.thirdFontAltLocale)) {
        ff = new String[] {strings[6], strings[38],strings[13],strings[8]};
        if (!flag) break selectFonts;
      }
      if (locale.equals(LocaleConstants.fourthFontLocale) || locale.equals(LocaleConstants.fourthFontAltLocale)) {
        ff = new String[] {strings[6], strings[20],strings[31],strings[53]};
        if (flag) {
          ff = new String[] {strings[6], strings[17]};
        }
      } else {
        ff = new String[] {strings[6], strings[17]};
      }
    }
    // Candidates are checked in order against the family names reported for Locale.US. When
    // branchFlag is set, the break leaves this whole labelled block, so the search and all 39
    // UIManager puts are skipped, and only the frame and profile receive the initial font.
    applyFont: {
      // the first available font of the list wins
      for (String fontName : ff) {
        if (flag) break applyFont;
        if (AppConstants.indexOf(fl, fontName)>-1) {
          font = new Font(fontName, Font.PLAIN, defFont.getSize());
          break;
        }
      }
      UIManager.put(strings[34], font);
      UIManager.put(strings[11], font);
      UIManager.put(strings[21], font);
      UIManager.put(strings[32], font);
      UIManager.put(strings[52], font);
      UIManager.put(strings[55], font);
      UIManager.put(strings[51], font);
      UIManager.put(strings[26], font);
      UIManager.put(strings[15], font);
      UIManager.put(strings[44], font);
      UIManager.put(strings[24], font);
      UIManager.put(strings[10], font);
      UIManager.put(strings[50], font);
      UIManager.put(strings[27], font);
      UIManager.put(strings[5], font);
      UIManager.put(strings[22], font);
      UIManager.put(strings[18], font);
      UIManager.put(strings[35], font);
      UIManager.put(strings[37], font);
      UIManager.put(strings[54], font);
      UIManager.put(strings[56], font);
      UIManager.put(strings[47], font);
      UIManager.put(strings[7], font);
      UIManager.put(strings[16], font);
      UIManager.put(strings[23], font);
      UIManager.put(strings[49], font);
      UIManager.put(strings[28], font);
      UIManager.put(strings[42], font);
      UIManager.put(strings[25], font);
      UIManager.put(strings[40], font);
      UIManager.put(strings[46], font);
      UIManager.put(strings[29], font);
      UIManager.put(strings[41], font);
      UIManager.put(strings[12], font);
      UIManager.put(strings[30], font);
      UIManager.put(strings[36], font);
      UIManager.put(strings[9], font);
      UIManager.put(strings[39], font);
      UIManager.put(strings[43], font);
    }
    // The profile records the chosen font's name, so the selection is available outside this
    // class.
    frame.setFont(font);
    ProfileHolder.setFontName(font.getName());
  }

  public static Font getFont() {
    return font;
  }

  public static boolean isOptionEnabled() {
    return optionEnabled;
  }

  /**
   * Reports code 10 with one of two table messages, chosen by the new value.
   */
  public static void setOptionEnabled(boolean optionEnabled) {
    AppSupport.optionEnabled = optionEnabled;
    MessageBox.report(10, optionEnabled?strings[0]:strings[1]);
  }

  /**
   * Closing the dialog returns CLOSED_OPTION, which counts as false; null options give the
   * standard Yes/No buttons.
   */
  public static boolean confirmDialog(String text, String title) {
    int n = JOptionPane.showOptionDialog(SPVFrame.instance, text,  title,
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
        null, null, null);
    return (n==JOptionPane.YES_OPTION);
  }

  /**
   * The icon file is looked up in the data directory under the name in strings[60].
   */
  public static Image getIconImage() {
    return new ImageIcon(getDataDir() + strings[60]).getImage();
  }

  /**
   * Decoded once during class initialisation. Callers use fixed indices, so inserting, removing or
   * reordering an entry changes what every later index refers to.
   */
  private static final String[] strings = {

      /* 0 */      decodeString(xorChars("")),
      /* 1 */      decodeString(xorChars("")),
      /* 2 */      decodeString(xorChars("")),
      /* 3 */      decodeString(xorChars("")),
      /* 4 */      decodeString(xorChars("")),
      /* 5 */      decodeString(xorChars("")),
      /* 6 */      decodeString(xorChars("")),
      /* 7 */      decodeString(xorChars("")),
      /* 8 */      decodeString(xorChars("")),
      /* 9 */      decodeString(xorChars("")),
      /* 10 */      decodeString(xorChars("")),
      /* 11 */      decodeString(xorChars("")),
      /* 12 */      decodeString(xorChars("")),
      /* 13 */      decodeString(xorChars("")),
      /* 14 */      decodeString(xorChars("")),
      /* 15 */      decodeString(xorChars("")),
      /* 16 */      decodeString(xorChars("")),
      /* 17 */      decodeString(xorChars("")),
      /* 18 */      decodeString(xorChars("")),
      /* 19 */      decodeString(xorChars("")),
      /* 20 */      decodeString(xorChars("")),
      /* 21 */      decodeString(xorChars("")),
      /* 22 */      decodeString(xorChars("")),
      /* 23 */      decodeString(xorChars("")),
      /* 24 */      decodeString(xorChars("")),
      /* 25 */      decodeString(xorChars("")),
      /* 26 */      decodeString(xorChars("")),
      /* 27 */      decodeString(xorChars("")),
      /* 28 */      decodeString(xorChars("")),
      /* 29 */      decodeString(xorChars("")),
      /* 30 */      decodeString(xorChars("")),
      /* 31 */      decodeString(xorChars("")),
      /* 32 */      decodeString(xorChars("")),
      /* 33 */      decodeString(xorChars("")),
      /* 34 */      decodeString(xorChars("")),
      /* 35 */      decodeString(xorChars("")),
      /* 36 */      decodeString(xorChars("")),
      /* 37 */      decodeString(xorChars("")),
      /* 38 */      decodeString(xorChars("")),
      /* 39 */      decodeString(xorChars("")),
      /* 40 */      decodeString(xorChars("")),
      /* 41 */      decodeString(xorChars("")),
      /* 42 */      decodeString(xorChars("")),
      /* 43 */      decodeString(xorChars("")),
      /* 44 */      decodeString(xorChars("")),
      /* 45 */      decodeString(xorChars("")),
      /* 46 */      decodeString(xorChars("")),
      /* 47 */      decodeString(xorChars("")),
      /* 48 */      decodeString(xorChars("")),
      /* 49 */      decodeString(xorChars("")),
      /* 50 */      decodeString(xorChars("")),
      /* 51 */      decodeString(xorChars("")),
      /* 52 */      decodeString(xorChars("")),
      /* 53 */      decodeString(xorChars("")),
      /* 54 */      decodeString(xorChars("")),
      /* 55 */      decodeString(xorChars("")),
      /* 56 */      decodeString(xorChars("")),
      /* 57 */      decodeString(xorChars("")),
      /* 58 */      decodeString(xorChars("")),
      /* 59 */      decodeString(xorChars("")),
      /* 60 */      decodeString(xorChars("")),
      /* 61 */      decodeString(xorChars("")),
      /* 62 */      decodeString(xorChars("")),
      /* 63 */      decodeString(xorChars("")),
      /* 64 */      decodeString(xorChars("")),
      /* 65 */      decodeString(xorChars("")),
      /* 66 */      decodeString(xorChars("")),
      /* 67 */      decodeString(xorChars("")),
      /* 68 */      decodeString(xorChars("")),
      /* 69 */      decodeString(xorChars("")),
      /* 70 */      decodeString(xorChars("")),
      /* 71 */      decodeString(xorChars("")),
      /* 72 */      decodeString(xorChars("")),
      /* 73 */      decodeString(xorChars("")),
      /* 74 */      decodeString(xorChars("")),
      /* 75 */      decodeString(xorChars("")),
      /* 76 */      decodeString(xorChars("")),
      /* 77 */      decodeString(xorChars("")),
      /* 78 */      decodeString(xorChars("")),
      /* 79 */      decodeString(xorChars("")),
      /* 80 */      decodeString(xorChars("")),
      /* 81 */      decodeString(xorChars("")),
      /* 82 */      decodeString(xorChars("")),
      /* 83 */      decodeString(xorChars("")),
      /* 84 */      decodeString(xorChars("")),
      /* 85 */      decodeString(xorChars("")),
      /* 86 */      decodeString(xorChars("")),
      /* 87 */      decodeString(xorChars("")),
      /* 88 */      decodeString(xorChars("")),
      /* 89 */      decodeString(xorChars("")),
      /* 90 */      decodeString(xorChars("")),
      /* 91 */      decodeString(xorChars("")),
      /* 92 */      decodeString(xorChars("")),

  };


  // single-character strings get their first character flipped before decoding
  private static char[] xorChars(final String s) {
    // toCharArray returns a new array, so the argument string is untouched. A one-character input
    // gets an extra XOR with 0x13 on its only character before decodeString applies its own key.
    char[] c = s.toCharArray();
    char[] d = c;
    if (d.length == 1) {
      d=c;
      c[0]^=(char)0x13;
    }
    return c;
  }

  // XOR every character with a repeating five-value key
  private static String decodeString(final char[] c) {
    // The key cycles by position: i = 7 gives 7 % 5 = 2, so key 103, while positions 0 and 5 both
    // use 4. Because XOR applied twice with the same key restores the value, the same loop both
    // encodes and decodes.
    for (int i = 0; i < c.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 4;
          break;
        case 1:
          key = 80;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 14;
          break;
        default:
          key = 19;
          break;
      }
      c[i] = (char) (c[i] ^ key);
    }
    // intern returns the canonical instance, so equal decoded entries share one String object.
    return new String(c).intern();
  }
}
