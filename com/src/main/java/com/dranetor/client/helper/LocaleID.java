/*
 * Converts between java.util.Locale values and a fixed table of integer locale codes, each held
 * both as an int constant and as a shared LocaleID instance. A LocaleID comes either from a
 * Locale, where the language and then the country pick a code through a chain of string
 * comparisons, or from from_int, which returns the shared instance for a known code and the
 * neutral instance for anything else. toLocale goes the other way by switching on the stored code,
 * and value() exposes the raw int. No instance can hold a code outside the declared constants,
 * because the int constructor is private and the Locale constructor assigns only those constants
 * or leaves the default zero.
 */
package com.dranetor.client.helper;

/**
 * The class is final and its int constructor is private, so instances come only from the static
 * constants below and from the public Locale constructor. Neither path can store a code outside
 * the int table. The class defines no equals of its own, so the shared localeGerman and new
 * LocaleID(Locale.GERMAN) are different objects even though both hold 0x0407; compare instances
 * through value() rather than ==.
 */
public final class LocaleID
{
  /**
   * Zero is also the result for a null or unrecognised Locale. The Locale constructor leaves
   * _value at its default 0 when given null and assigns this constant when no language branch
   * matches. from_int's default label also falls into this case.
   */
  public static final int _localeNeutral = 0x0000;
  /**
   * The Locale constructor never produces this value or the system default below. They are
   * reachable only through their shared instances or from_int(0x0400) and from_int(0x0800), and
   * toLocale has no case for either, so both become an empty Locale.
   */
  public static final int _localeUserDefault = 0x0400;
  public static final int _localeSystemDefault = 0x0800;
  /**
   * Most codes are 0x0400 or above. The language-only entries for Malay, Norwegian and Swedish are
   * smaller: _localeMalay 0x003e, for example, is the low byte of _localeMalayMalaysia 0x043e.
   */
  public static final int _localeAfrikaans = 0x0436; 
  public static final int _localeAlbanian = 0x041C; 
  public static final int _localeArmenian = 0x042B;
  /**
   * The Arabic codes share the low byte 0x01 and differ in the upper bits, from 0x0401 for Saudi
   * Arabia to 0x4001 for Qatar. The Locale constructor picks one by country and falls back to the
   * Saudi value.
   */
  public static final int _localeArabicUAE = 0x3801;
  public static final int _localeArabicBahrain = 0x3C01;
  public static final int _localeArabicAlgeria = 0x1401;
  /**
   * 0xc01 is the same number as 0x0C01, since letter case and leading zeros in a hex literal do
   * not change the value.
   */
  public static final int _localeArabicEgypt = 0xc01;
  public static final int _localeArabicIraq = 0x0801;
  public static final int _localeArabicJordan = 0x2c01;
  public static final int _localeArabicKuwait = 0x3401;
  public static final int _localeArabicLebanon = 0x3001;
  public static final int _localeArabicLibya = 0x1001;
  public static final int _localeArabicMorocco = 0x1801;
  public static final int _localeArabicOman = 0x2001;
  public static final int _localeArabicQatar = 0x4001;
  public static final int _localeArabicSaudia = 0x0401;
  public static final int _localeArabicSyria = 0x2801;
  public static final int _localeArabicTunisia = 0x1C01;
  public static final int _localeArabicYemen = 0x2401;
  public static final int _localeBasque = 0x042D;
  public static final int _localeBelarusian = 0x0423;
  public static final int _localeBulgarian = 0x0402;
  public static final int _localeCatalan = 0x0403;
  /**
   * The Chinese codes share the low byte 0x04 and step by 0x0400, from 0x0404 up to 0x1404. The
   * constructor reaches the PRC value for country CN, for the country string HANS, and for any
   * other or missing country.
   */
  public static final int _localePRCChinese = 0x0804;
  /**
   * The constructor stores this code both for country TW and for a country string of HANT.
   */
  public static final int _localeTWChinese = 0x0404;
  public static final int _localeHKChinese = 0x0C04;
  public static final int _localeSPChinese = 0x1004;
  public static final int _localeMOChinese = 0x1404;
  public static final int _localeCzech = 0x0405;
  public static final int _localeCroatian = 0x041A;
  public static final int _localeDanish = 0x0406;
  /**
   * The Dutch codes share the low byte 0x13; Belgium sits 0x0400 above the Netherlands.
   */
  public static final int _localeDutchNetherlands = 0x0413;
  public static final int _localeDutchBelgium = 0x0813;
  /**
   * The English codes share the low byte 0x09 and step by 0x0400: US 0x0409, UK 0x0809, Australia
   * 0x0C09, and so on up to the Philippines at 0x3409.
   */
  public static final int _localeEnglishUS = 0x0409;
  public static final int _localeEnglishUK = 0x0809;
  public static final int _localeEnglishAustralia = 0x0C09;
  public static final int _localeEnglishCanada = 0x1009;
  public static final int _localeEnglishNewZealand = 0x1409;
  public static final int _localeEnglishIreland = 0x1809;
  public static final int _localeEnglishSouthAfrica = 0x1C09;
  public static final int _localeEnglishJamaica = 0x2009;
  /**
   * No country branch in the Locale constructor produces this code. toLocale turns it into English
   * with no country, and the constructor maps that back to _localeEnglishUS, so this code changes
   * after one trip through Locale.
   */
  public static final int _localeEnglishCaribbean = 0x2409;
  public static final int _localeEnglishBelize = 0x2809;
  public static final int _localeEnglishTrinidad = 0x2C09;
  public static final int _localeEnglishZimbabwe = 0x3009;
  public static final int _localeEnglishPhilippines = 0x3409;
  public static final int _localeEstonian = 0x0425;
  public static final int _localeFaroese = 0x0438;
  public static final int _localeFinnish = 0x040B;
  /**
   * The French codes share the low byte 0x0C and step by 0x0400, from 0x040C up to Monaco at
   * 0x180C.
   */
  public static final int _localeFrench = 0x040C;
  public static final int _localeFrenchBelgium = 0x080C;
  public static final int _localeFrenchCanada = 0x0C0C;
  public static final int _localeFrenchSwitzerland = 0x100C;
  public static final int _localeFrenchLuxembourg = 0x140C;
  public static final int _localeFrenchMonaco = 0x180C;
  public static final int _localeGallegan = 0x0456;
  /**
   * The German codes share the low byte 0x07; Germany 0x0407 is what both the constructor and
   * toLocale use when no other country applies.
   */
  public static final int _localeGerman = 0x0407;
  public static final int _localeGermanSwitzerland = 0x0807;
  public static final int _localeGermanAustria = 0x0C07;
  public static final int _localeGermanLuxembourg = 0x1007;
  public static final int _localeGermanLiechtenstein = 0x1407;
  public static final int _localeGreek = 0x0408;
  public static final int _localeGujarati = 0x0447;
  // Misspelled alias of _localeHebrew
  public static final int _localHebrew = 0x040D;
  /**
   * This constant and the alias above both equal 0x040D, which is 1037 in decimal. A switch may
   * not repeat a label value, so from_int has one case for it and returns localeHebrew.
   */
  public static final int _localeHebrew = 0x040D;
  public static final int _localeHindi = 0x0439;
  public static final int _localeHungarian = 0x040E;
  public static final int _localeIcelandic = 0x040F;
  public static final int _localeIndonesian = 0x0421;
  /**
   * Italy 0x0410 and Switzerland 0x0810 differ by 0x0400 with the same low byte 0x10, the same
   * pattern as the other regional families.
   */
  public static final int _localeItalian = 0x0410;
  public static final int _localeItalianSwitzerland = 0x0810;
  public static final int _localeJapanese = 0x0411;
  public static final int _localeKannada = 0x044B;
  public static final int _localeKonkani = 0x0457;
  public static final int _localeKorean = 0x0412;
  public static final int _localeLatvian = 0x0426;
  public static final int _localeLithuanian = 0x0427;
  public static final int _localeMacedonian = 0x042F;
  public static final int _localeMarathi = 0x044E;
  /**
   * The language-only Malay code 0x003e is the low byte shared by Malaysia 0x043e and Brunei
   * 0x083e. The constructor picks it when the country is empty or is neither MY nor BN.
   */
  public static final int _localeMalay = 0x003e;
  public static final int _localeMalayMalaysia = 0x043e;
  public static final int _localeMalayBrunei = 0x083e;
  /**
   * _localeNorwegian 0x0014 is the low byte of the Bokmal code 0x0414 and the Nynorsk code 0x0814.
   * The constructor reaches it only for the language code "no", because "nb" and "nn" have their
   * own branches.
   */
  public static final int _localeNorwegian = 0x0014;
  public static final int _localeNorwegianBokmal = 0x0414;
  public static final int _localeNorwegianNynorsk = 0x0814;
  public static final int _localePersian = 0x0429;
  public static final int _localePolish = 0x0415;
  /**
   * The constructor returns 0x0816 for every Portuguese Locale except country BR, including one
   * with no country; only pt_BR gives 0x0416.
   */
  public static final int _localePortuguese = 0x0816;
  public static final int _localePortugueseBrazilian = 0x0416;
  public static final int _localeRomanian = 0x0418;
  public static final int _localeRussian = 0x0419;
  /**
   * The constructor chooses this code only when the country is "MO"; every other Russian Locale
   * gets _localeRussian 0x0419.
   */
  public static final int _localeRussianMoldova = 0x0819;
  /**
   * The Serbian codes share the low byte 0x1A with Croatian 0x041A and Bosnian 0x141A. The
   * constructor separates them by the language codes sr, hr and bs.
   */
  public static final int _localeSerbian = 0x081A;
  public static final int _localeSerbianBosnia = 0x181A;
  public static final int _localeSlovak = 0x041B;
  public static final int _localeSlovenian = 0x0424;
  /**
   * 0x040A is the constructor's result for Spanish with an unlisted or empty country, Spain
   * included.
   */
  public static final int _localeSpanish = 0x040A;
  public static final int _localeSpanishMexico = 0x080A;
  /**
   * The constructor never chooses this code. toLocale renders it, like _localeSpanish, as es with
   * no country.
   */
  public static final int _localeSpanishModern = 0x0C0A;
  /**
   * The Latin regional Spanish codes share the low byte 0x0A and climb by 0x0400 from Guatemala
   * 0x100A to Puerto Rico 0x500A.
   */
  public static final int _localeSpanishGuatemala = 0x100A;
  public static final int _localeSpanishCostaRica = 0x140A;
  public static final int _localeSpanishPanama = 0x180A;
  public static final int _localeSpanishDominicanRepublic = 0x1C0A;
  public static final int _localeSpanishVenezuela = 0x200A;
  public static final int _localeSpanishColombia = 0x240A;
  public static final int _localeSpanishPeru = 0x280A;
  public static final int _localeSpanishArgentina = 0x2C0A;
  public static final int _localeSpanishEcuador = 0x300A;
  public static final int _localeSpanishChile = 0x340A;
  public static final int _localeSpanishUruguay = 0x380A;
  public static final int _localeSpanishParaguay = 0x3c0A;
  public static final int _localeSpanishBolivia = 0x400A;
  public static final int _localeSpanishElSalvador = 0x440A;
  public static final int _localeSpanishHonduras = 0x480A;
  public static final int _localeSpanishNicaragua = 0x4c0A;
  public static final int _localeSpanishPuertoRico = 0x500A;
  public static final int _localeSwahili = 0x0441;
  /**
   * The language-only Swedish code 0x001D is the low byte of Sweden 0x041D and Finland 0x081D. The
   * constructor picks it for an empty country or any country other than SE and FI.
   */
  public static final int _localeSwedish = 0x001D;
  public static final int _localeSwedishSweden = 0x041D;
  public static final int _localeSwedishFinland = 0x081D;
  public static final int _localeTamil = 0x0449;
  public static final int _localeTelugu = 0x044A;
  public static final int _localeThai = 0x041E;
  public static final int _localeTurkish = 0x041F;
  public static final int _localeUkrainian = 0x0422;
  public static final int _localeVietnamese = 0x042A;

  /**
   * Each code in this group is language-only. The constructor matches these on language alone,
   * ignoring the country, and each has its own case in both from_int and toLocale.
   */
  public static final int _localeAzerbaijani = 0x042C;
  public static final int _localeBengali = 0x0445;
  /**
   * Bosnian 0x141A is told apart from _localeSerbianBosnia 0x181A by language: bs gives this code,
   * while sr with country BA gives the other.
   */
  public static final int _localeBosnian = 0x141A;
  public static final int _localeGeorgian = 0x0437;
  public static final int _localeKazakh = 0x043F;
  public static final int _localeMalayalam = 0x044C;
  public static final int _localeMaltese = 0x043A;
  public static final int _localeMongolian = 0x0450;
  public static final int _localePunjabi = 0x0446;
  public static final int _localeSami = 0x043B;
  public static final int _localeSyriac = 0x045A;
  public static final int _localeTswana = 0x0432;
  public static final int _localeUzbek = 0x0443;
  public static final int _localeWelsh = 0x0452;
  public static final int _localeXhosa = 0x0434;
  public static final int _localeZulu = 0x0435;

  /**
   * There is one shared instance for each int constant except the misspelled Hebrew alias, which
   * has none. from_int returns these objects, so repeated lookups of one code give the same
   * object. Their initialisers read compile-time int constants, so their order among themselves
   * does not matter.
   */
  public static final LocaleID localeNeutral = new LocaleID(_localeNeutral);
  /**
   * This instance and localeSystemDefault are the only way to hold these two codes apart from
   * from_int, since the Locale constructor never yields them.
   */
  public static final LocaleID localeUserDefault = new LocaleID(_localeUserDefault);
  public static final LocaleID localeSystemDefault = new LocaleID(_localeSystemDefault);
  public static final LocaleID localeAfrikaans = new LocaleID(_localeAfrikaans);
  public static final LocaleID localeAlbanian = new LocaleID(_localeAlbanian);
  public static final LocaleID localeArmenian = new LocaleID(_localeArmenian);
  public static final LocaleID localeArabicUAE = new LocaleID(_localeArabicUAE);
  public static final LocaleID localeArabicBahrain = new LocaleID(_localeArabicBahrain);
  public static final LocaleID localeArabicAlgeria = new LocaleID(_localeArabicAlgeria);
  public static final LocaleID localeArabicEgypt = new LocaleID(_localeArabicEgypt);
  public static final LocaleID localeArabicIraq = new LocaleID(_localeArabicIraq);
  public static final LocaleID localeArabicJordan = new LocaleID(_localeArabicJordan);
  public static final LocaleID localeArabicKuwait = new LocaleID(_localeArabicKuwait);
  public static final LocaleID localeArabicLebanon = new LocaleID(_localeArabicLebanon);
  public static final LocaleID localeArabicLibya = new LocaleID(_localeArabicLibya);
  public static final LocaleID localeArabicMorocco = new LocaleID(_localeArabicMorocco);
  public static final LocaleID localeArabicOman = new LocaleID(_localeArabicOman);
  public static final LocaleID localeArabicQatar = new LocaleID(_localeArabicQatar);
  public static final LocaleID localeArabicSaudia = new LocaleID(_localeArabicSaudia);
  public static final LocaleID localeArabicSyria = new LocaleID(_localeArabicSyria);
  public static final LocaleID localeArabicTunisia = new LocaleID(_localeArabicTunisia);
  public static final LocaleID localeArabicYemen = new LocaleID(_localeArabicYemen);
  public static final LocaleID localeBasque = new LocaleID(_localeBasque);
  public static final LocaleID localeBelarusian = new LocaleID(_localeBelarusian);
  public static final LocaleID localeBulgarian = new LocaleID(_localeBulgarian);
  public static final LocaleID localeCatalan = new LocaleID(_localeCatalan);
  public static final LocaleID localePRCChinese = new LocaleID(_localePRCChinese);
  public static final LocaleID localeTWChinese = new LocaleID(_localeTWChinese);
  public static final LocaleID localeHKChinese = new LocaleID(_localeHKChinese);
  public static final LocaleID localeSPChinese = new LocaleID(_localeSPChinese);
  public static final LocaleID localeMOChinese = new LocaleID(_localeMOChinese);
  public static final LocaleID localeCzech = new LocaleID(_localeCzech);
  public static final LocaleID localeCroatian = new LocaleID(_localeCroatian);
  public static final LocaleID localeDanish = new LocaleID(_localeDanish);
  public static final LocaleID localeDutchNetherlands = new LocaleID(_localeDutchNetherlands);
  public static final LocaleID localeDutchBelgium = new LocaleID(_localeDutchBelgium);
  public static final LocaleID localeEnglishUS = new LocaleID(_localeEnglishUS);
  public static final LocaleID localeEnglishUK = new LocaleID(_localeEnglishUK);
  public static final LocaleID localeEnglishAustralia = new LocaleID(_localeEnglishAustralia);
  public static final LocaleID localeEnglishCanada = new LocaleID(_localeEnglishCanada);
  public static final LocaleID localeEnglishNewZealand = new LocaleID(_localeEnglishNewZealand);
  public static final LocaleID localeEnglishIreland = new LocaleID(_localeEnglishIreland);
  public static final LocaleID localeEnglishSouthAfrica = new LocaleID(_localeEnglishSouthAfrica);
  public static final LocaleID localeEnglishJamaica = new LocaleID(_localeEnglishJamaica);
  public static final LocaleID localeEnglishCaribbean = new LocaleID(_localeEnglishCaribbean);
  public static final LocaleID localeEnglishBelize = new LocaleID(_localeEnglishBelize);
  public static final LocaleID localeEnglishTrinidad = new LocaleID(_localeEnglishTrinidad);
  public static final LocaleID localeEnglishZimbabwe = new LocaleID(_localeEnglishZimbabwe);
  public static final LocaleID localeEnglishPhilippines = new LocaleID(_localeEnglishPhilippines);
  public static final LocaleID localeEstonian = new LocaleID(_localeEstonian);
  public static final LocaleID localeFaroese = new LocaleID (_localeFaroese);
  public static final LocaleID localeFinnish = new LocaleID(_localeFinnish);
  public static final LocaleID localeFrench = new LocaleID(_localeFrench);
  public static final LocaleID localeFrenchBelgium = new LocaleID(_localeFrenchBelgium);
  public static final LocaleID localeFrenchCanada = new LocaleID(_localeFrenchCanada);
  public static final LocaleID localeFrenchSwitzerland = new LocaleID(_localeFrenchSwitzerland);
  public static final LocaleID localeFrenchLuxembourg = new LocaleID(_localeFrenchLuxembourg);
  public static final LocaleID localeFrenchMonaco = new LocaleID(_localeFrenchMonaco);
  public static final LocaleID localeGallegan = new LocaleID(_localeGallegan);
  public static final LocaleID localeGerman = new LocaleID(_localeGerman);
  public static final LocaleID localeGermanSwitzerland = new LocaleID(_localeGermanSwitzerland);
  public static final LocaleID localeGermanAustria = new LocaleID(_localeGermanAustria);
  public static final LocaleID localeGermanLuxembourg = new LocaleID(_localeGermanLuxembourg);
  public static final LocaleID localeGermanLiechtenstein = new LocaleID(_localeGermanLiechtenstein);
  public static final LocaleID localeGreek = new LocaleID(_localeGreek);
  public static final LocaleID localeGujarati = new LocaleID(_localeGujarati);
  /**
   * This is the only shared instance for 0x040D; the alias _localHebrew maps to it through
   * from_int's literal 1037 case.
   */
  public static final LocaleID localeHebrew = new LocaleID(_localeHebrew);
  public static final LocaleID localeHindi = new LocaleID(_localeHindi);
  public static final LocaleID localeHungarian = new LocaleID(_localeHungarian);
  public static final LocaleID localeIcelandic = new LocaleID(_localeIcelandic);
  public static final LocaleID localeIndonesian = new LocaleID(_localeIndonesian);
  public static final LocaleID localeItalian = new LocaleID(_localeItalian);
  public static final LocaleID localeItalianSwitzerland = new LocaleID(_localeItalianSwitzerland);
  public static final LocaleID localeJapanese = new LocaleID(_localeJapanese);
  public static final LocaleID localeKannada = new LocaleID(_localeKannada);
  public static final LocaleID localeKonkani = new LocaleID(_localeKonkani);
  public static final LocaleID localeKorean = new LocaleID(_localeKorean);
  public static final LocaleID localeLatvian = new LocaleID(_localeLatvian);
  public static final LocaleID localeLithuanian = new LocaleID(_localeLithuanian);
  public static final LocaleID localeMacedonian = new LocaleID(_localeMacedonian);
  public static final LocaleID localeMarathi = new LocaleID(_localeMarathi);
  public static final LocaleID localeMalay = new LocaleID(_localeMalay);
  public static final LocaleID localeMalayMalaysia = new LocaleID(_localeMalayMalaysia);
  public static final LocaleID localeMalayBrunei = new LocaleID(_localeMalayBrunei);
  /**
   * This is the instance for the small language-only code 0x0014; from_int returns it for exactly
   * that value.
   */
  public static final LocaleID localeNorwegian = new LocaleID(_localeNorwegian);
  public static final LocaleID localeNorwegianBokmal = new LocaleID(_localeNorwegianBokmal);
  public static final LocaleID localeNorwegianNynorsk = new LocaleID(_localeNorwegianNynorsk);
  public static final LocaleID localePersian = new LocaleID(_localePersian);
  public static final LocaleID localePolish = new LocaleID(_localePolish);
  public static final LocaleID localePortuguese = new LocaleID(_localePortuguese);
  public static final LocaleID localePortugueseBrazilian = new LocaleID(_localePortugueseBrazilian);
  public static final LocaleID localeRomanian = new LocaleID(_localeRomanian);
  public static final LocaleID localeRussian = new LocaleID(_localeRussian);
  public static final LocaleID localeRussianMoldova = new LocaleID(_localeRussianMoldova);
  public static final LocaleID localeSerbian = new LocaleID(_localeSerbian);
  public static final LocaleID localeSerbianBosnia = new LocaleID(_localeSerbianBosnia);
  public static final LocaleID localeSlovak = new LocaleID(_localeSlovak);
  public static final LocaleID localeSlovenian = new LocaleID(_localeSlovenian);
  public static final LocaleID localeSpanish = new LocaleID(_localeSpanish);
  public static final LocaleID localeSpanishMexico = new LocaleID(_localeSpanishMexico);
  public static final LocaleID localeSpanishModern = new LocaleID(_localeSpanishModern);
  public static final LocaleID localeSpanishGuatemala = new LocaleID(_localeSpanishGuatemala);
  public static final LocaleID localeSpanishCostaRica = new LocaleID(_localeSpanishCostaRica);
  public static final LocaleID localeSpanishPanama = new LocaleID(_localeSpanishPanama);
  public static final LocaleID localeSpanishDominicanRepublic = new LocaleID(_localeSpanishDominicanRepublic);
  public static final LocaleID localeSpanishVenezuela = new LocaleID(_localeSpanishVenezuela);
  public static final LocaleID localeSpanishColombia = new LocaleID(_localeSpanishColombia);
  public static final LocaleID localeSpanishPeru = new LocaleID(_localeSpanishPeru);
  public static final LocaleID localeSpanishArgentina = new LocaleID(_localeSpanishArgentina);
  public static final LocaleID localeSpanishEcuador = new LocaleID(_localeSpanishEcuador);
  public static final LocaleID localeSpanishChile = new LocaleID(_localeSpanishChile);
  public static final LocaleID localeSpanishUruguay = new LocaleID(_localeSpanishUruguay);
  public static final LocaleID localeSpanishParaguay = new LocaleID(_localeSpanishParaguay);
  public static final LocaleID localeSpanishBolivia = new LocaleID(_localeSpanishBolivia);
  public static final LocaleID localeSpanishElSalvador = new LocaleID(_localeSpanishElSalvador);
  public static final LocaleID localeSpanishHonduras = new LocaleID(_localeSpanishHonduras);
  public static final LocaleID localeSpanishNicaragua = new LocaleID(_localeSpanishNicaragua);
  public static final LocaleID localeSpanishPuertoRico = new LocaleID(_localeSpanishPuertoRico);
  public static final LocaleID localeSwahili = new LocaleID(_localeSwahili);
  public static final LocaleID localeSwedish = new LocaleID(_localeSwedish);
  public static final LocaleID localeSwedishSweden = new LocaleID(_localeSwedishSweden);
  public static final LocaleID localeSwedishFinland = new LocaleID(_localeSwedishFinland);
  public static final LocaleID localeTamil = new LocaleID(_localeTamil);
  public static final LocaleID localeTelugu = new LocaleID(_localeTelugu);
  public static final LocaleID localeThai = new LocaleID(_localeThai);
  public static final LocaleID localeTurkish = new LocaleID(_localeTurkish);
  public static final LocaleID localeUkrainian = new LocaleID(_localeUkrainian);
  public static final LocaleID localeVietnamese = new LocaleID(_localeVietnamese);

  /**
   * These are the instances for the language-only group above, returned by from_int for the same
   * sixteen codes.
   */
  public static final LocaleID localeAzerbaijani = new LocaleID(_localeAzerbaijani);
  public static final LocaleID localeBengali = new LocaleID(_localeBengali);
  public static final LocaleID localeBosnian = new LocaleID(_localeBosnian);
  public static final LocaleID localeGeorgian = new LocaleID(_localeGeorgian);
  public static final LocaleID localeKazakh = new LocaleID(_localeKazakh);
  public static final LocaleID localeMalayalam = new LocaleID(_localeMalayalam);
  public static final LocaleID localeMaltese = new LocaleID(_localeMaltese);
  public static final LocaleID localeMongolian = new LocaleID(_localeMongolian);
  public static final LocaleID localePunjabi = new LocaleID(_localePunjabi);
  public static final LocaleID localeSami = new LocaleID(_localeSami);
  public static final LocaleID localeSyriac = new LocaleID(_localeSyriac);
  public static final LocaleID localeTswana = new LocaleID(_localeTswana);
  public static final LocaleID localeUzbek = new LocaleID(_localeUzbek);
  public static final LocaleID localeWelsh = new LocaleID(_localeWelsh);
  public static final LocaleID localeXhosa = new LocaleID(_localeXhosa);
  public static final LocaleID localeZulu = new LocaleID(_localeZulu);

  /**
   * Only the two constructors assign this field, and nothing changes it afterwards, so an
   * instance's code is fixed once built. When the Locale constructor is given null it keeps Java's
   * default 0, which equals _localeNeutral.
   */
  private int _value;

  /**
   * Only the static initialisers above call this, which keeps the set of stored codes limited to
   * the declared constants.
   */
  private LocaleID(int value)
  {
    _value = value;
  }

  /**
   * Picks the code in two steps. The language chooses a branch, and for languages with regional
   * variants the country then chooses the variant, with a fixed fallback for a missing or unlisted
   * country. For example, Locale("de","AT") gives _localeGermanAustria 0x0C07, Locale("de","BE")
   * gives _localeGerman 0x0407, and Locale("xx") gives _localeNeutral 0. The variant and script of
   * the Locale are never read. The result is a new object, distinct from the shared constant with
   * the same code.
   */
  public LocaleID (java.util.Locale locale)
  {
    // A null Locale skips every branch and leaves _value at 0, the neutral code, without throwing.
    if (locale != null)
    {
      // getLanguage and getCountry return empty strings, not null, for missing parts, so the
      // equals calls below need no null checks. A Locale with only a language reaches its branch's
      // country fallback.
      String sLanguage = locale.getLanguage();
      // Only the country refines the choice within a language; languages without regional
      // constants never read it.
      String sCountry = locale.getCountry();

      // Each test builds a throwaway Locale from the code and compares against its getLanguage()
      // result instead of the bare string. java.util.Locale may rewrite some language codes (older
      // runtimes report "he" as "iw" and "id" as "in"), and sending the literal through the same
      // constructor gives both sides the same rewriting on any runtime.
      if (sLanguage.equals(new java.util.Locale("af","","").getLanguage()))
      {
        _value = _localeAfrikaans;
      }
      else if (sLanguage.equals(new java.util.Locale("sq","","").getLanguage()))
      {
        _value = _localeAlbanian;
      }
      else if (sLanguage.equals(new java.util.Locale("hy","","").getLanguage()))
      {
        _value = _localeArmenian;
      }
      else if (sLanguage.equals(new java.util.Locale("ar","","").getLanguage()))
      {
        // Country literals are upper case and compared exactly. Locale stores the country in upper
        // case, so a Locale built with "ae" still matches here.
        if (sCountry.equals("AE"))
        {
          _value = _localeArabicUAE;
        }
        else if (sCountry.equals("BH"))
        {
          _value = _localeArabicBahrain;
        }
        else if (sCountry.equals("DZ"))
        {
          _value = _localeArabicAlgeria;
        }
        else if (sCountry.equals("EG"))
        {
          _value = _localeArabicEgypt;
        }
        else if (sCountry.equals("IQ"))
        {
          _value = _localeArabicIraq;
        }
        else if (sCountry.equals("JO"))
        {
          _value = _localeArabicJordan;
        }
        else if (sCountry.equals("KW"))
        {
          _value = _localeArabicKuwait;
        }
        else if (sCountry.equals("LB"))
        {
          _value = _localeArabicLebanon;
        }
        else if (sCountry.equals("LY"))
        {
          _value = _localeArabicLibya;
        }
        else if (sCountry.equals("MA"))
        {
          _value = _localeArabicMorocco;
        }
        else if (sCountry.equals("OM"))
        {
          _value = _localeArabicOman;
        }
        else if (sCountry.equals("QA"))
        {
          _value = _localeArabicQatar;
        }
        else if (sCountry.equals("SA"))
        {
          _value = _localeArabicSaudia;
        }
        else if (sCountry.equals("SY"))
        {
          _value = _localeArabicSyria;
        }
        else if (sCountry.equals("TN"))
        {
          _value = _localeArabicTunisia;
        }
        else if (sCountry.equals("YE"))
        {
          _value = _localeArabicYemen;
        }
        else
        {
          // Arabic with no country or an unlisted one, such as Locale("ar","SD"), falls back to
          // the Saudi code 0x0401.
          _value = _localeArabicSaudia;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("eu","","").getLanguage()))
      {
        // Languages without regional constants assign one code whatever the country, so
        // Locale("eu","FR") and Locale("eu") both give 0x042D.
        _value = _localeBasque;
      }
      else if (sLanguage.equals(new java.util.Locale("be","","").getLanguage()))
      {
        _value = _localeBelarusian;
      }
      else if (sLanguage.equals(new java.util.Locale("bg","","").getLanguage()))
      {
        _value = _localeBulgarian;
      }
      else if (sLanguage.equals(new java.util.Locale("ca","","").getLanguage()))
      {
        _value = _localeCatalan;
      }
      else if (sLanguage.equals(new java.util.Locale("fo","","").getLanguage()))
      {
        _value = _localeFaroese;
      }
      else if (sLanguage.equals(new java.util.Locale("gu","","").getLanguage()))
      {
        _value = _localeGujarati;
      }
      else if (sLanguage.equals(new java.util.Locale("he","","").getLanguage()))
      {
        // Because of the throwaway-Locale comparison, this branch matches whether the runtime
        // reports Hebrew as "he" or "iw".
        _value = _localeHebrew;
      }
      else if (sLanguage.equals(new java.util.Locale("hi","","").getLanguage()))
      {
        _value = _localeHindi;
      }
      else if (sLanguage.equals(new java.util.Locale("zh","","").getLanguage()))
      {
        // The regions CN, HK, SG, TW and MO each map to their own code, and toLocale writes each
        // back with the same country, so all five come back unchanged from a round trip.
        if (sCountry.equals("CN"))
        {
          _value = _localePRCChinese;
        }
        else if (sCountry.equals("HK"))
        {
          _value = _localeHKChinese;
        }
        else if (sCountry.equals("SG"))
        {
          // Singapore stores the constant named _localeSPChinese, 0x1004.
          _value = _localeSPChinese;
        }
        else if (sCountry.equals("TW"))
        {
          _value = _localeTWChinese;
        }
        else if (sCountry.equals("MO"))
        {
          _value = _localeMOChinese;
        }
        else if (sCountry.equals("HANT"))
        {
          // getCountry returns HANT or HANS only when those strings were passed in the country
          // position. A script set through a Locale.Builder is reported by getScript, which this
          // constructor does not read, so such a Locale reaches the fallback instead.
          _value = _localeTWChinese;
        }
        else if (sCountry.equals("HANS"))
        {
          _value = _localePRCChinese;
        }
        else
        {
          // Any other country, and plain "zh", falls back to the PRC code 0x0804.
          _value = _localePRCChinese;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("en","","").getLanguage()))
      {
        // Twelve countries have their own English code, matched by exact comparison against
        // upper-case country literals.
        if (sCountry.equals("AU"))
        {
          _value = _localeEnglishAustralia;
        }
        else if (sCountry.equals("BZ"))
        {
          _value = _localeEnglishBelize;
        }
        else if (sCountry.equals("CA"))
        {
          _value = _localeEnglishCanada;
        }
        else if (sCountry.equals("IE"))
        {
          _value = _localeEnglishIreland;
        }
        else if (sCountry.equals("JM"))
        {
          _value = _localeEnglishJamaica;
        }
        else if (sCountry.equals("NZ"))
        {
          _value = _localeEnglishNewZealand;
        }
        else if (sCountry.equals("PH"))
        {
          _value = _localeEnglishPhilippines;
        }
        else if (sCountry.equals("ZA"))
        {
          _value = _localeEnglishSouthAfrica;
        }
        else if (sCountry.equals("TT"))
        {
          _value = _localeEnglishTrinidad;
        }
        else if (sCountry.equals("GB"))
        {
          _value = _localeEnglishUK;
        }
        else if (sCountry.equals("US"))
        {
          // US is checked explicitly, but the fallback below gives the same code, so removing this
          // branch would not change the result for en_US.
          _value = _localeEnglishUS;
        }
        else if (sCountry.equals("ZW"))
        {
          _value = _localeEnglishZimbabwe;
        }
        else
        {
          // Unlisted countries such as IN, and plain "en", get _localeEnglishUS. No branch yields
          // _localeEnglishCaribbean.
          _value = _localeEnglishUS;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("fi","","").getLanguage()))
      {
        _value = _localeFinnish;
      }
      else if (sLanguage.equals("fr"))
      {
        // French is compared against the literal "fr" instead of a throwaway Locale, which gives
        // the same result because that code is not rewritten. The country then picks Canada,
        // Belgium, Switzerland, Monaco or Luxembourg.
        if (sCountry.equals("CA"))
        {
          _value = _localeFrenchCanada;
        }
        else if (sCountry.equals("BE"))
        {
          _value = _localeFrenchBelgium;
        }
        else if (sCountry.equals("CH"))
        {
          _value = _localeFrenchSwitzerland;
        }
        else if (sCountry.equals("MC"))
        {
          _value = _localeFrenchMonaco;
        }
        else if (sCountry.equals("LU"))
        {
          _value = _localeFrenchLuxembourg;
        }
        else
        {
          // France itself, any other country and plain "fr" all give 0x040C, which toLocale
          // renders as Locale.FRENCH with no country.
          _value = _localeFrench;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("de","","").getLanguage()))
      {
        // Austria, Liechtenstein, Luxembourg and Switzerland have their own codes.
        if (sCountry.equals("AT"))
        {
          _value = _localeGermanAustria;
        }
        else if (sCountry.equals("LI"))
        {
          _value = _localeGermanLiechtenstein;
        }
        else if (sCountry.equals("LU"))
        {
          _value = _localeGermanLuxembourg;
        }
        else if (sCountry.equals("CH"))
        {
          _value = _localeGermanSwitzerland;
        }
        else
        {
          // Germany, any other country and plain "de" share 0x0407, which toLocale turns back into
          // Locale.GERMAN with no country.
          _value = _localeGerman;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("el","","").getLanguage()))
      {
        _value = _localeGreek;
      }
      else if (sLanguage.equals(new java.util.Locale("it","","").getLanguage()))
      {
        // Only Switzerland has its own Italian code.
        if (sCountry.equals("CH"))
        {
          _value = _localeItalianSwitzerland;
        }
        else
        {
          // Italy and every other or missing country give 0x0410, which toLocale renders as
          // Locale.ITALIAN.
          _value = _localeItalian;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("ja","","").getLanguage()))
      {
        _value = _localeJapanese;
      }
      else if (sLanguage.equals(new java.util.Locale("pt","","").getLanguage()))
      {
        // Only BR selects the Brazilian code.
        if (sCountry.equals("BR"))
        {
          _value = _localePortugueseBrazilian;
        }
        else
        {
          // Portugal, any other country and a bare "pt" all land here, and toLocale writes this
          // code back as pt with no country.
          _value = _localePortuguese;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("es","","").getLanguage()))
      {
        // Eighteen country codes each select their own Spanish code; the order of the tests does
        // not matter because each compares against a different literal.
        if (sCountry.equals("AR"))
        {
          _value = _localeSpanishArgentina;
        }
        else if (sCountry.equals("BO"))
        {
          _value = _localeSpanishBolivia;
        }
        else if (sCountry.equals("CL"))
        {
          _value = _localeSpanishChile;
        }
        else if (sCountry.equals("CO"))
        {
          _value = _localeSpanishColombia;
        }
        else if (sCountry.equals("CR"))
        {
          _value = _localeSpanishCostaRica;
        }
        else if (sCountry.equals("DO"))
        {
          _value = _localeSpanishDominicanRepublic;
        }
        else if (sCountry.equals("EC"))
        {
          _value = _localeSpanishEcuador;
        }
        else if (sCountry.equals("SV"))
        {
          _value = _localeSpanishElSalvador;
        }
        else if (sCountry.equals("GT"))
        {
          _value = _localeSpanishGuatemala;
        }
        else if (sCountry.equals("HN"))
        {
          _value = _localeSpanishHonduras;
        }
        else if (sCountry.equals("MX"))
        {
          _value = _localeSpanishMexico;
        }
        else if (sCountry.equals("NI"))
        {
          _value = _localeSpanishNicaragua;
        }
        else if (sCountry.equals("PA"))
        {
          _value = _localeSpanishPanama;
        }
        else if (sCountry.equals("PY"))
        {
          _value = _localeSpanishParaguay;
        }
        else if (sCountry.equals("PE"))
        {
          _value = _localeSpanishPeru;
        }
        else if (sCountry.equals("PR"))
        {
          _value = _localeSpanishPuertoRico;
        }
        else if (sCountry.equals("UY"))
        {
          _value = _localeSpanishUruguay;
        }
        else if (sCountry.equals("VE"))
        {
          _value = _localeSpanishVenezuela;
        }
        else
        {
          // Spain, any unlisted country and plain "es" give 0x040A.
          _value = _localeSpanish;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("sw","","").getLanguage()))
      {
        _value = _localeSwahili;
      }
      else if (sLanguage.equals(new java.util.Locale("ta","","").getLanguage()))
      {
        _value = _localeTamil;
      }
      else if (sLanguage.equals(new java.util.Locale("te","","").getLanguage()))
      {
        _value = _localeTelugu;
      }
      else if (sLanguage.equals(new java.util.Locale("tr","","").getLanguage()))
      {
        _value = _localeTurkish;
      }
      else if (sLanguage.equals(new java.util.Locale("uk","","").getLanguage()))
      {
        _value = _localeUkrainian;
      }
      else if (sLanguage.equals(new java.util.Locale("ru","","").getLanguage()))
      {
        // Only country "MO" yields _localeRussianMoldova 0x0819. toLocale writes that code back as
        // ru with country MO, so the pair comes back unchanged from a round trip.
        if (sCountry.equals("MO"))
        {
          _value = _localeRussianMoldova;
        }
        else
        {
          // Every Russian Locale other than country MO, including one with no country, gets
          // 0x0419.
          _value = _localeRussian;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("th","","").getLanguage()))
      {
        _value = _localeThai;
      }
      else if (sLanguage.equals(new java.util.Locale("ko","","").getLanguage()))
      {
        _value = _localeKorean;
      }
      else if (sLanguage.equals(new java.util.Locale("nl","","").getLanguage()))
      {
        // Belgium gets 0x0813.
        if (sCountry.equals("BE"))
        {
          _value = _localeDutchBelgium;
        }
        else
        {
          // Every other Dutch Locale, with or without a country, gets the Netherlands code.
          // toLocale renders that code with country NL, so Locale("nl") comes back from a round
          // trip as nl_NL.
          _value = _localeDutchNetherlands;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("sv","","").getLanguage()))
      {
        // The empty-country path and the unlisted-country path both give the language-only
        // _localeSwedish 0x001D; only FI and SE pick the regional codes.
        if (sCountry.length() > 0)
        {
          if (sCountry.equals("FI"))
          {
            _value = _localeSwedishFinland;
          }
          else if (sCountry.equals("SE"))
          {
            _value = _localeSwedishSweden;
          }
          else
          {
            _value = _localeSwedish;
          }
        }
        else
        {
          _value = _localeSwedish;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("sr","","").getLanguage()))
      {
        // Only BA picks the Bosnia variant 0x181A; every other Serbian Locale gets 0x081A.
        if (sCountry.equals("BA"))
        {
          _value = _localeSerbianBosnia;
        }
        else
        {
          _value = _localeSerbian;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("sk","","").getLanguage()))
      {
        _value = _localeSlovak;
      }
      else if (sLanguage.equals(new java.util.Locale("sl","","").getLanguage()))
      {
        _value = _localeSlovenian;
      }
      else if (sLanguage.equals(new java.util.Locale("cs","","").getLanguage()))
      {
        _value = _localeCzech;
      }
      else if (sLanguage.equals(new java.util.Locale("hr","","").getLanguage()))
      {
        _value = _localeCroatian;
      }
      else if (sLanguage.equals(new java.util.Locale("da","","").getLanguage()))
      {
        _value = _localeDanish;
      }
      else if (sLanguage.equals(new java.util.Locale("et","","").getLanguage()))
      {
        _value = _localeEstonian;
      }
      else if (sLanguage.equals(new java.util.Locale("gl","","").getLanguage()))
      {
        _value = _localeGallegan;
      }
      else if (sLanguage.equals(new java.util.Locale("hu","","").getLanguage()))
      {
        _value = _localeHungarian;
      }
      else if (sLanguage.equals(new java.util.Locale("is","","").getLanguage()))
      {
        _value = _localeIcelandic;
      }
      else if (sLanguage.equals(new java.util.Locale("id","","").getLanguage()))
      {
        // Older runtimes report "id" as "in". The throwaway Locale on the comparison side goes
        // through the same rewriting, so this branch still matches.
        _value = _localeIndonesian;
      }
      else if (sLanguage.equals(new java.util.Locale("kn","","").getLanguage()))
      {
        _value = _localeKannada;
      }
      else if (sLanguage.equals(new java.util.Locale("kok","","").getLanguage()))
      {
        // Konkani uses a three-letter code. Locale keeps such a code as given apart from
        // lower-casing, so the comparison behaves as it does for two-letter codes.
        _value = _localeKonkani;
      }
      else if (sLanguage.equals(new java.util.Locale("lv","","").getLanguage()))
      {
        _value = _localeLatvian;
      }
      else if (sLanguage.equals(new java.util.Locale("lt","","").getLanguage()))
      {
        _value = _localeLithuanian;
      }
      else if (sLanguage.equals(new java.util.Locale("mk","","").getLanguage()))
      {
        _value = _localeMacedonian;
      }
      else if (sLanguage.equals(new java.util.Locale("mr","","").getLanguage()))
      {
        _value = _localeMarathi;
      }
      else if (sLanguage.equals(new java.util.Locale("ms","","").getLanguage()))
      {
        // As with Swedish, a missing country and an unlisted one both end at the language-only
        // code 0x003e, while MY and BN pick their regional codes.
        if (sCountry.length() > 0)
        {
          if (sCountry.equals("MY"))
          {
            _value = _localeMalayMalaysia;
          }
          else if (sCountry.equals("BN"))
          {
            _value = _localeMalayBrunei;
          }
          else
          {
            _value = _localeMalay;
          }
        }
        else
        {
          _value = _localeMalay;
        }
      }
      else if (sLanguage.equals(new java.util.Locale("no","","").getLanguage()))
      {
        // Norwegian is split by language code alone: "no" gives 0x0014, "nb" gives 0x0414 and "nn"
        // gives 0x0814, and the country is ignored for all three.
        _value = _localeNorwegian;
      }
      else if (sLanguage.equals(new java.util.Locale("nb","","").getLanguage()))
      {
        _value = _localeNorwegianBokmal;
      }
      else if (sLanguage.equals(new java.util.Locale("nn","","").getLanguage()))
      {
        _value = _localeNorwegianNynorsk;
      }
      else if (sLanguage.equals(new java.util.Locale("fa","","").getLanguage()))
      {
        _value = _localePersian;
      }
      else if (sLanguage.equals(new java.util.Locale("pl","","").getLanguage()))
      {
        _value = _localePolish;
      }
      else if (sLanguage.equals(new java.util.Locale("ro","","").getLanguage()))
      {
        _value = _localeRomanian;
      }
      else if (sLanguage.equals(new java.util.Locale("vi","","").getLanguage()))
      {
        _value = _localeVietnamese;
      }
      else if (sLanguage.equals(new java.util.Locale("az","","").getLanguage()))
      {
        _value = _localeAzerbaijani;
      }
      else if (sLanguage.equals(new java.util.Locale("bn","","").getLanguage()))
      {
        _value = _localeBengali;
      }
      else if (sLanguage.equals(new java.util.Locale("bs","","").getLanguage()))
      {
        _value = _localeBosnian;
      }
      else if (sLanguage.equals(new java.util.Locale("ka","","").getLanguage()))
      {
        _value = _localeGeorgian;
      }
      else if (sLanguage.equals(new java.util.Locale("kk","","").getLanguage()))
      {
        _value = _localeKazakh;
      }
      else if (sLanguage.equals(new java.util.Locale("ml","","").getLanguage()))
      {
        _value = _localeMalayalam;
      }
      else if (sLanguage.equals(new java.util.Locale("mt","","").getLanguage()))
      {
        _value = _localeMaltese;
      }
      else if (sLanguage.equals(new java.util.Locale("mn","","").getLanguage()))
      {
        _value = _localeMongolian;
      }
      else if (sLanguage.equals(new java.util.Locale("pa","","").getLanguage()))
      {
        _value = _localePunjabi;
      }
      else if (sLanguage.equals(new java.util.Locale("se","","").getLanguage()))
      {
        // Here "se" is compared as a language, so it does not clash with the country code SE in
        // the Swedish branch, which is compared against getCountry.
        _value = _localeSami;
      }
      else if (sLanguage.equals(new java.util.Locale("syr","","").getLanguage()))
      {
        // Syriac is the second three-letter code and is matched the same way as Konkani.
        _value = _localeSyriac;
      }
      else if (sLanguage.equals(new java.util.Locale("tn","","").getLanguage()))
      {
        _value = _localeTswana;
      }
      else if (sLanguage.equals(new java.util.Locale("uz","","").getLanguage()))
      {
        _value = _localeUzbek;
      }
      else if (sLanguage.equals(new java.util.Locale("cy","","").getLanguage()))
      {
        _value = _localeWelsh;
      }
      else if (sLanguage.equals(new java.util.Locale("xh","","").getLanguage()))
      {
        _value = _localeXhosa;
      }
      else if (sLanguage.equals(new java.util.Locale("zu","","").getLanguage()))
      {
        _value = _localeZulu;
      }
      else
      {
        // Any language not tested above ends here with the neutral code 0, for example "xx", or
        // the empty language of Locale.ROOT.
        _value = _localeNeutral;
      }
    }
  }

  /**
   * Returns the shared constant whose code equals the argument, so repeated calls with one code
   * give one object. Any unlisted value, such as 0x1234 or a negative number, returns
   * localeNeutral rather than throwing.
   */
  public static final LocaleID from_int(int value)
  {
    switch(value)
    {
      // The default label stacks onto the neutral case with no return of its own, so unmatched
      // values fall through to localeNeutral. A switch matches labels regardless of their
      // position; only the statement that default sits above decides its result.
      default:
      case _localeNeutral: return localeNeutral;
      case _localeUserDefault: return localeUserDefault;
      case _localeSystemDefault: return localeSystemDefault;
      case _localeAfrikaans: return localeAfrikaans;
      case _localeAlbanian: return localeAlbanian;
      case _localeArmenian: return localeArmenian;
      case _localeArabicUAE: return localeArabicUAE;
      case _localeArabicBahrain: return localeArabicBahrain;
      case _localeArabicAlgeria: return localeArabicAlgeria;
      case _localeArabicEgypt: return localeArabicEgypt;
      case _localeArabicIraq: return localeArabicIraq;
      case _localeArabicJordan: return localeArabicJordan;
      case _localeArabicKuwait: return localeArabicKuwait;
      case _localeArabicLebanon: return localeArabicLebanon;
      case _localeArabicLibya: return localeArabicLibya;
      case _localeArabicMorocco: return localeArabicMorocco;
      case _localeArabicOman: return localeArabicOman;
      case _localeArabicQatar: return localeArabicQatar;
      case _localeArabicSaudia: return localeArabicSaudia;
      case _localeArabicSyria: return localeArabicSyria;
      case _localeArabicTunisia: return localeArabicTunisia;
      case _localeArabicYemen: return localeArabicYemen;
      case _localeBasque: return localeBasque;
      case _localeBelarusian: return localeBelarusian;
      case _localeBulgarian: return localeBulgarian;
      case _localeCatalan: return localeCatalan;
      case _localePRCChinese: return localePRCChinese;
      case _localeTWChinese: return localeTWChinese;
      case _localeHKChinese: return localeHKChinese;
      case _localeSPChinese: return localeSPChinese;
      case _localeMOChinese: return localeMOChinese;
      case _localeCzech: return localeCzech;
      case _localeCroatian: return localeCroatian;
      case _localeDanish: return localeDanish;
      case _localeDutchNetherlands: return localeDutchNetherlands;
      case _localeDutchBelgium: return localeDutchBelgium;
      case _localeEnglishUS: return localeEnglishUS;
      case _localeEnglishUK: return localeEnglishUK;
      case _localeEnglishAustralia: return localeEnglishAustralia;
      case _localeEnglishCanada: return localeEnglishCanada;
      case _localeEnglishNewZealand: return localeEnglishNewZealand;
      case _localeEnglishIreland: return localeEnglishIreland;
      case _localeEnglishSouthAfrica: return localeEnglishSouthAfrica;
      case _localeEnglishJamaica: return localeEnglishJamaica;
      case _localeEnglishCaribbean: return localeEnglishCaribbean;
      case _localeEnglishBelize: return localeEnglishBelize;
      case _localeEnglishTrinidad: return localeEnglishTrinidad;
      case _localeEnglishZimbabwe: return localeEnglishZimbabwe;
      case _localeEnglishPhilippines: return localeEnglishPhilippines;
      case _localeEstonian: return localeEstonian;
      case _localeFaroese: return localeFaroese;
      case _localeFinnish: return localeFinnish;
      case _localeFrench: return localeFrench;
      case _localeFrenchBelgium: return localeFrenchBelgium;
      case _localeFrenchCanada: return localeFrenchCanada;
      case _localeFrenchSwitzerland: return localeFrenchSwitzerland;
      case _localeFrenchLuxembourg: return localeFrenchLuxembourg;
      case _localeFrenchMonaco: return localeFrenchMonaco;
      case _localeGallegan: return localeGallegan;
      case _localeGerman: return localeGerman;
      case _localeGermanSwitzerland: return localeGermanSwitzerland;
      case _localeGermanAustria: return localeGermanAustria;
      case _localeGermanLuxembourg: return localeGermanLuxembourg;
      case _localeGermanLiechtenstein: return localeGermanLiechtenstein;
      case _localeGreek: return localeGreek;
      case _localeGujarati: return localeGujarati;
      // The literal 1037 equals 0x040D (4 × 256 + 13), the value of _localeHebrew and of its
      // misspelled alias. Only one label for that value may appear in the switch.
      case 1037: return localeHebrew;
      case _localeHindi: return localeHindi;
      case _localeHungarian: return localeHungarian;
      case _localeIcelandic: return localeIcelandic;
      case _localeIndonesian: return localeIndonesian;
      case _localeItalian: return localeItalian;
      case _localeItalianSwitzerland: return localeItalianSwitzerland;
      case _localeJapanese: return localeJapanese;
      case _localeKannada: return localeKannada;
      case _localeKonkani: return localeKonkani;
      case _localeKorean: return localeKorean;
      case _localeLatvian: return localeLatvian;
      case _localeLithuanian: return localeLithuanian;
      case _localeMacedonian: return localeMacedonian;
      case _localeMarathi: return localeMarathi;
      // The small language-only codes 0x003e, 0x0014 and 0x001D still match exactly and return
      // their own instances; they are not folded into the regional codes.
      case _localeMalay: return localeMalay;
      case _localeMalayMalaysia: return localeMalayMalaysia;
      case _localeMalayBrunei: return localeMalayBrunei;
      case _localeNorwegian: return localeNorwegian;
      case _localeNorwegianBokmal: return localeNorwegianBokmal;
      case _localeNorwegianNynorsk: return localeNorwegianNynorsk;
      case _localePersian: return localePersian;
      case _localePolish: return localePolish;
      case _localePortuguese: return localePortuguese;
      case _localePortugueseBrazilian: return localePortugueseBrazilian;
      case _localeRomanian: return localeRomanian;
      case _localeRussian: return localeRussian;
      case _localeRussianMoldova: return localeRussianMoldova;
      case _localeSerbian: return localeSerbian;
      case _localeSerbianBosnia: return localeSerbianBosnia;
      case _localeSlovak: return localeSlovak;
      case _localeSlovenian: return localeSlovenian;
      case _localeSpanish: return localeSpanish;
      case _localeSpanishMexico: return localeSpanishMexico;
      case _localeSpanishModern: return localeSpanishModern;
      case _localeSpanishGuatemala: return localeSpanishGuatemala;
      case _localeSpanishCostaRica: return localeSpanishCostaRica;
      case _localeSpanishPanama: return localeSpanishPanama;
      case _localeSpanishDominicanRepublic: return localeSpanishDominicanRepublic;
      case _localeSpanishVenezuela: return localeSpanishVenezuela;
      case _localeSpanishColombia: return localeSpanishColombia;
      case _localeSpanishPeru: return localeSpanishPeru;
      case _localeSpanishArgentina: return localeSpanishArgentina;
      case _localeSpanishEcuador: return localeSpanishEcuador;
      case _localeSpanishChile: return localeSpanishChile;
      case _localeSpanishUruguay: return localeSpanishUruguay;
      case _localeSpanishParaguay: return localeSpanishParaguay;
      case _localeSpanishBolivia: return localeSpanishBolivia;
      case _localeSpanishElSalvador: return localeSpanishElSalvador;
      case _localeSpanishHonduras: return localeSpanishHonduras;
      case _localeSpanishNicaragua: return localeSpanishNicaragua;
      case _localeSpanishPuertoRico: return localeSpanishPuertoRico;
      case _localeSwahili: return localeSwahili;
      case _localeSwedish: return localeSwedish;
      case _localeSwedishSweden: return localeSwedishSweden;
      case _localeSwedishFinland: return localeSwedishFinland;
      case _localeTamil: return localeTamil;
      case _localeTelugu: return localeTelugu;
      case _localeThai: return localeThai;
      case _localeTurkish: return localeTurkish;
      case _localeUkrainian: return localeUkrainian;
      case _localeVietnamese: return localeVietnamese;
      // The language-only group has one case per constant here, as in toLocale, so
      // from_int(x.value()) returns the shared instance for any code the Locale constructor can
      // produce.
      case _localeAzerbaijani: return localeAzerbaijani;
      case _localeBengali: return localeBengali;
      case _localeBosnian: return localeBosnian;
      case _localeGeorgian: return localeGeorgian;
      case _localeKazakh: return localeKazakh;
      case _localeMalayalam: return localeMalayalam;
      case _localeMaltese: return localeMaltese;
      case _localeMongolian: return localeMongolian;
      case _localePunjabi: return localePunjabi;
      case _localeSami: return localeSami;
      case _localeSyriac: return localeSyriac;
      case _localeTswana: return localeTswana;
      case _localeUzbek: return localeUzbek;
      case _localeWelsh: return localeWelsh;
      case _localeXhosa: return localeXhosa;
      case _localeZulu: return localeZulu;
    }
  }

  /**
   * Builds a Locale from the stored code: the language alone for most codes, and the language plus
   * a country for regional variants. Codes without a case, which include neutral, user default and
   * system default, get a Locale with empty language and country. Each call creates a new Locale,
   * except for five codes that return the shared Locale constants FRENCH, GERMAN, ITALIAN,
   * JAPANESE and KOREAN.
   */
  public java.util.Locale toLocale()
  {
    switch(_value)
    {
      // Although default comes first, it catches only codes that match no case below.
      default:
      // Empty language and country match Locale.ROOT in content. Passing this Locale back to the
      // constructor gives the neutral code again.
      return new java.util.Locale("","");
      // Language-only codes produce a Locale with an empty country, which the constructor reads
      // through each branch's no-country path; Afrikaans comes back as 0x0436.
      case LocaleID._localeAfrikaans: return new java.util.Locale("af","");
      case LocaleID._localeAlbanian: return new java.util.Locale("sq","");
      case LocaleID._localeArmenian: return new java.util.Locale("hy","");
      // All sixteen Arabic codes get their own country here, and the constructor has a branch for
      // each, so every Arabic code comes back unchanged from a round trip.
      case LocaleID._localeArabicUAE: return new java.util.Locale("ar","AE");
      case LocaleID._localeArabicBahrain: return new java.util.Locale("ar","BH");
      case LocaleID._localeArabicAlgeria: return new java.util.Locale("ar","DZ");
      case LocaleID._localeArabicEgypt: return new java.util.Locale("ar","EG");
      case LocaleID._localeArabicIraq: return new java.util.Locale("ar","IQ");
      case LocaleID._localeArabicJordan: return new java.util.Locale("ar","JO");
      case LocaleID._localeArabicKuwait: return new java.util.Locale("ar","KW");
      case LocaleID._localeArabicLebanon: return new java.util.Locale("ar","LB");
      case LocaleID._localeArabicLibya: return new java.util.Locale("ar","LY");
      case LocaleID._localeArabicMorocco: return new java.util.Locale("ar","MA");
      case LocaleID._localeArabicOman: return new java.util.Locale("ar","OM");
      case LocaleID._localeArabicQatar: return new java.util.Locale("ar","QA");
      case LocaleID._localeArabicSaudia: return new java.util.Locale("ar","SA");
      case LocaleID._localeArabicSyria: return new java.util.Locale("ar","SY");
      case LocaleID._localeArabicTunisia: return new java.util.Locale("ar","TN");
      case LocaleID._localeArabicYemen: return new java.util.Locale("ar","YE");
      case LocaleID._localeBasque: return new java.util.Locale("eu","");
      case LocaleID._localeBelarusian: return new java.util.Locale("be","");
      case LocaleID._localeBulgarian: return new java.util.Locale("bg","");
      case LocaleID._localeCatalan: return new java.util.Locale("ca","");
      // Each Chinese code gets a distinct country. Singapore uses SG for the constant named
      // _localeSPChinese.
      case LocaleID._localePRCChinese: return new java.util.Locale("zh","CN");
      case LocaleID._localeTWChinese: return new java.util.Locale("zh","TW");
      case LocaleID._localeHKChinese: return new java.util.Locale("zh","HK");
      case LocaleID._localeSPChinese: return new java.util.Locale("zh","SG");
      case LocaleID._localeMOChinese: return new java.util.Locale("zh","MO");
      case LocaleID._localeCzech: return new java.util.Locale("cs","");
      case LocaleID._localeCroatian: return new java.util.Locale("hr","");
      case LocaleID._localeDanish: return new java.util.Locale("da","");
      // Unlike most language-level codes, the Netherlands code carries a country, so Locale("nl")
      // becomes nl_NL after one round trip.
      case LocaleID._localeDutchNetherlands: return new java.util.Locale("nl","NL");
      case LocaleID._localeDutchBelgium: return new java.util.Locale("nl","BE");
      // Each English code except Caribbean maps to a country, and the constructor has a branch for
      // each, so those codes come back unchanged from a round trip.
      case LocaleID._localeEnglishUS: return new java.util.Locale("en","US");
      case LocaleID._localeEnglishUK: return new java.util.Locale("en","GB");
      case LocaleID._localeEnglishAustralia: return new java.util.Locale("en","AU");
      case LocaleID._localeEnglishCanada: return new java.util.Locale("en","CA");
      case LocaleID._localeEnglishNewZealand: return new java.util.Locale("en","NZ");
      case LocaleID._localeEnglishIreland: return new java.util.Locale("en","IE");
      case LocaleID._localeEnglishSouthAfrica: return new java.util.Locale("en","ZA");
      case LocaleID._localeEnglishJamaica: return new java.util.Locale("en","JM");
      // Caribbean English becomes plain "en", which the constructor maps to _localeEnglishUS
      // rather than back to 0x2409.
      case LocaleID._localeEnglishCaribbean: return new java.util.Locale("en","");
      case LocaleID._localeEnglishBelize: return new java.util.Locale("en","BZ");
      case LocaleID._localeEnglishTrinidad: return new java.util.Locale("en","TT");
      case LocaleID._localeEnglishZimbabwe: return new java.util.Locale("en","ZW");
      case LocaleID._localeEnglishPhilippines: return new java.util.Locale("en","PH");
      case LocaleID._localeEstonian: return new java.util.Locale("et","");
      case LocaleID._localeFaroese: return new java.util.Locale("fo","");
      case LocaleID._localeFinnish: return new java.util.Locale("fi","");
      // Locale.FRENCH carries language fr and no country. The constructor maps it back to
      // _localeFrench, as it does fr_FR.
      case LocaleID._localeFrench: return java.util.Locale.FRENCH;
      case LocaleID._localeFrenchBelgium: return new java.util.Locale("fr","BE");
      case LocaleID._localeFrenchCanada: return new java.util.Locale("fr","CA");
      case LocaleID._localeFrenchSwitzerland: return new java.util.Locale("fr","CH");
      case LocaleID._localeFrenchLuxembourg: return new java.util.Locale("fr","LU");
      case LocaleID._localeFrenchMonaco: return new java.util.Locale("fr","MC");
      case LocaleID._localeGallegan: return new java.util.Locale("gl","");
      // Locale.GERMAN has no country, so the constructor maps it back to 0x0407 through its German
      // fallback.
      case LocaleID._localeGerman: return java.util.Locale.GERMAN;
      case LocaleID._localeGermanSwitzerland: return new java.util.Locale("de","CH");
      case LocaleID._localeGermanAustria: return new java.util.Locale("de","AT");
      case LocaleID._localeGermanLuxembourg: return new java.util.Locale("de","LU");
      case LocaleID._localeGermanLiechtenstein: return new java.util.Locale("de","LI");
      case LocaleID._localeGreek: return new java.util.Locale("el","");
      case LocaleID._localeGujarati: return new java.util.Locale("gu","");
      case LocaleID._localeHebrew: return new java.util.Locale("he","");
      case LocaleID._localeHindi: return new java.util.Locale("hi","");
      case LocaleID._localeHungarian: return new java.util.Locale("hu","");
      case LocaleID._localeIcelandic: return new java.util.Locale("is","");
      case LocaleID._localeIndonesian: return new java.util.Locale("id","");
      // Locale.ITALIAN comes back as 0x0410 through the Italian fallback.
      case LocaleID._localeItalian: return java.util.Locale.ITALIAN;
      case LocaleID._localeItalianSwitzerland: return new java.util.Locale("it","CH");
      // Locale.JAPANESE is matched by language alone and returns to 0x0411.
      case LocaleID._localeJapanese: return java.util.Locale.JAPANESE;
      case LocaleID._localeKannada: return new java.util.Locale("kn","");
      case LocaleID._localeKonkani: return new java.util.Locale("kok","");
      // Locale.KOREAN is matched by language alone and returns to 0x0412.
      case LocaleID._localeKorean: return java.util.Locale.KOREAN;
      case LocaleID._localeLatvian: return new java.util.Locale("lv","");
      case LocaleID._localeLithuanian: return new java.util.Locale("lt","");
      case LocaleID._localeMacedonian: return new java.util.Locale("mk","");
      case LocaleID._localeMarathi: return new java.util.Locale("mr","");
      // Plain "ms" returns to 0x003e through the constructor's empty-country path.
      case LocaleID._localeMalay: return new java.util.Locale("ms","");
      case LocaleID._localeMalayMalaysia: return new java.util.Locale("ms","MY");
      case LocaleID._localeMalayBrunei: return new java.util.Locale("ms","BN");
      // These three codes map to three distinct language codes, each with an empty country,
      // matching the three constructor branches.
      case LocaleID._localeNorwegian: return new java.util.Locale("no","");
      case LocaleID._localeNorwegianBokmal: return new java.util.Locale("nb","");
      case LocaleID._localeNorwegianNynorsk: return new java.util.Locale("nn","");
      case LocaleID._localePersian: return new java.util.Locale("fa","");
      case LocaleID._localePolish: return new java.util.Locale("pl","");
      case LocaleID._localePortuguese: return new java.util.Locale("pt","");
      // pt_BR is the only Portuguese output with a country, and the constructor's BR test sends it
      // back to 0x0416.
      case LocaleID._localePortugueseBrazilian: return new java.util.Locale("pt","BR");
      case LocaleID._localeRomanian: return new java.util.Locale("ro","");
      case LocaleID._localeRussian: return new java.util.Locale("ru","");
      // This writes country MO, which the constructor's Russian branch reads back as the same
      // code.
      case LocaleID._localeRussianMoldova: return new java.util.Locale("ru","MO");
      case LocaleID._localeSerbian: return new java.util.Locale("sr","");
      // sr_BA returns through the constructor's BA test to 0x181A.
      case LocaleID._localeSerbianBosnia: return new java.util.Locale("sr","BA");
      case LocaleID._localeSlovak: return new java.util.Locale("sk","");
      case LocaleID._localeSlovenian: return new java.util.Locale("sl","");
      case LocaleID._localeSpanish: return new java.util.Locale("es","");
      case LocaleID._localeSpanishMexico: return new java.util.Locale("es","MX");
      // _localeSpanishModern and _localeSpanish both become es with no country, so the two cannot
      // be told apart after conversion. The constructor maps es back to _localeSpanish.
      case LocaleID._localeSpanishModern: return new java.util.Locale("es","");
      case LocaleID._localeSpanishGuatemala: return new java.util.Locale("es","GT");
      case LocaleID._localeSpanishCostaRica: return new java.util.Locale("es","CR");
      case LocaleID._localeSpanishPanama: return new java.util.Locale("es","PA");
      case LocaleID._localeSpanishDominicanRepublic: return new java.util.Locale("es","DO");
      case LocaleID._localeSpanishVenezuela: return new java.util.Locale("es","VE");
      case LocaleID._localeSpanishColombia: return new java.util.Locale("es","CO");
      case LocaleID._localeSpanishPeru: return new java.util.Locale("es","PE");
      case LocaleID._localeSpanishArgentina: return new java.util.Locale("es","AR");
      case LocaleID._localeSpanishEcuador: return new java.util.Locale("es","EC");
      case LocaleID._localeSpanishChile: return new java.util.Locale("es","CL");
      case LocaleID._localeSpanishUruguay: return new java.util.Locale("es","UY");
      case LocaleID._localeSpanishParaguay: return new java.util.Locale("es","PY");
      case LocaleID._localeSpanishBolivia: return new java.util.Locale("es","BO");
      case LocaleID._localeSpanishElSalvador: return new java.util.Locale("es","SV");
      case LocaleID._localeSpanishHonduras: return new java.util.Locale("es","HN");
      case LocaleID._localeSpanishNicaragua: return new java.util.Locale("es","NI");
      case LocaleID._localeSpanishPuertoRico: return new java.util.Locale("es","PR");
      case LocaleID._localeSwahili: return new java.util.Locale("sw","");
      // Language-only Swedish becomes sv with no country, which the constructor maps back to
      // 0x001D.
      case LocaleID._localeSwedish: return new java.util.Locale("sv","");
      case LocaleID._localeSwedishSweden: return new java.util.Locale("sv","SE");
      case LocaleID._localeSwedishFinland: return new java.util.Locale("sv","FI");
      case LocaleID._localeTamil: return new java.util.Locale("ta","");
      case LocaleID._localeTelugu: return new java.util.Locale("te","");
      case LocaleID._localeThai: return new java.util.Locale("th","");
      case LocaleID._localeTurkish: return new java.util.Locale("tr","");
      case LocaleID._localeUkrainian: return new java.util.Locale("uk","");
      case LocaleID._localeVietnamese: return new java.util.Locale("vi","");
      // The language-only group yields bare language codes, each matched again by one constructor
      // branch. Syriac keeps its three-letter code.
      case LocaleID._localeAzerbaijani: return new java.util.Locale("az","");
      case LocaleID._localeBengali: return new java.util.Locale("bn","");
      case LocaleID._localeBosnian: return new java.util.Locale("bs","");
      case LocaleID._localeGeorgian: return new java.util.Locale("ka","");
      case LocaleID._localeKazakh: return new java.util.Locale("kk","");
      case LocaleID._localeMalayalam: return new java.util.Locale("ml","");
      case LocaleID._localeMaltese: return new java.util.Locale("mt","");
      case LocaleID._localeMongolian: return new java.util.Locale("mn","");
      case LocaleID._localePunjabi: return new java.util.Locale("pa","");
      case LocaleID._localeSami: return new java.util.Locale("se","");
      case LocaleID._localeSyriac: return new java.util.Locale("syr","");
      case LocaleID._localeTswana: return new java.util.Locale("tn","");
      case LocaleID._localeUzbek: return new java.util.Locale("uz","");
      case LocaleID._localeWelsh: return new java.util.Locale("cy","");
      case LocaleID._localeXhosa: return new java.util.Locale("xh","");
      case LocaleID._localeZulu: return new java.util.Locale("zu","");
    }
  }

  /**
   * Returns the raw code. Passing it to from_int gives the shared constant with the same code,
   * because every code an instance can hold has a case there. For example, new LocaleID(new
   * Locale("en","GB")).value() is 0x0809, and from_int(0x0809) is localeEnglishUK.
   */
  public int value()
  {
    return _value;
  }
}
