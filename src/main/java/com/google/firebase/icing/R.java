package com.google.firebase.icing;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int allowShortcuts = 2130968631;
    public static final int contentProviderUri = 2130968961;
    public static final int corpusId = 2130968982;
    public static final int corpusVersion = 2130968983;
    public static final int defaultIntentAction = 2130969015;
    public static final int defaultIntentActivity = 2130969016;
    public static final int defaultIntentData = 2130969017;
    public static final int documentMaxAgeSecs = 2130969049;
    public static final int featureType = 2130969137;
    public static final int indexPrefixes = 2130969248;
    public static final int inputEnabled = 2130969256;
    public static final int noIndex = 2130969603;
    public static final int paramName = 2130969631;
    public static final int paramValue = 2130969632;
    public static final int perAccountTemplate = 2130969640;
    public static final int schemaOrgProperty = 2130969733;
    public static final int schemaOrgType = 2130969734;
    public static final int searchEnabled = 2130969744;
    public static final int searchLabel = 2130969747;
    public static final int sectionContent = 2130969751;
    public static final int sectionFormat = 2130969752;
    public static final int sectionId = 2130969753;
    public static final int sectionType = 2130969754;
    public static final int sectionWeight = 2130969755;
    public static final int semanticallySearchable = 2130969764;
    public static final int settingsDescription = 2130969767;
    public static final int sourceClass = 2130969838;
    public static final int subsectionSeparator = 2130969913;
    public static final int toAddressesSection = 2130970069;
    public static final int trimmable = 2130970102;
    public static final int userInputSection = 2130970123;
    public static final int userInputTag = 2130970124;
    public static final int userInputValue = 2130970125;
  }

  public static final class id {
    private id() {}

    public static final int contact = 2131362399;
    public static final int date = 2131362543;
    public static final int demote_common_words = 2131362573;
    public static final int demote_rfc822_hostnames = 2131362574;
    public static final int email = 2131362663;
    public static final int html = 2131363002;
    public static final int icon_uri = 2131363013;
    public static final int index_entity_types = 2131363143;
    public static final int instant_message = 2131363153;
    public static final int intent_action = 2131363154;
    public static final int intent_activity = 2131363155;
    public static final int intent_data = 2131363156;
    public static final int intent_data_id = 2131363157;
    public static final int intent_extra_data = 2131363158;
    public static final int large_icon_uri = 2131363373;
    public static final int match_global_nicknames = 2131363644;
    public static final int omnibox_title_section = 2131363864;
    public static final int omnibox_url_section = 2131363865;
    public static final int plain = 2131363992;
    public static final int rfc822 = 2131364271;
    public static final int text1 = 2131364695;
    public static final int text2 = 2131364696;
    public static final int thing_proto = 2131364726;
    public static final int url = 2131365304;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AppDataSearch = {
    };
    public static final int[] Corpus = {
      2130968961, 2130968982, 2130968983, 2130969049,
      2130969640, 2130969734, 2130969764, 2130970102
    };
    public static final int Corpus_contentProviderUri = 0;
    public static final int Corpus_corpusId = 1;
    public static final int Corpus_corpusVersion = 2;
    public static final int Corpus_documentMaxAgeSecs = 3;
    public static final int Corpus_perAccountTemplate = 4;
    public static final int Corpus_schemaOrgType = 5;
    public static final int Corpus_semanticallySearchable = 6;
    public static final int Corpus_trimmable = 7;
    public static final int[] FeatureParam = {
      2130969631, 2130969632
    };
    public static final int FeatureParam_paramName = 0;
    public static final int FeatureParam_paramValue = 1;
    public static final int[] GlobalSearch = {
      2130969015, 2130969016, 2130969017, 2130969744,
      2130969747, 2130969767
    };
    public static final int GlobalSearchCorpus_allowShortcuts = 0;
    public static final int[] GlobalSearchCorpus = {
      2130968631
    };
    public static final int GlobalSearchSection_sectionContent = 0;
    public static final int GlobalSearchSection_sectionType = 1;
    public static final int[] GlobalSearchSection = {
      2130969751, 2130969754
    };
    public static final int GlobalSearch_defaultIntentAction = 0;
    public static final int GlobalSearch_defaultIntentActivity = 1;
    public static final int GlobalSearch_defaultIntentData = 2;
    public static final int GlobalSearch_searchEnabled = 3;
    public static final int GlobalSearch_searchLabel = 4;
    public static final int GlobalSearch_settingsDescription = 5;
    public static final int IMECorpus_inputEnabled = 0;
    public static final int IMECorpus_sourceClass = 1;
    public static final int IMECorpus_toAddressesSection = 2;
    public static final int IMECorpus_userInputSection = 3;
    public static final int IMECorpus_userInputTag = 4;
    public static final int IMECorpus_userInputValue = 5;
    public static final int[] IMECorpus = {
      2130969256, 2130969838, 2130970069, 2130970123,
      2130970124, 2130970125
    };
    public static final int Section_indexPrefixes = 0;
    public static final int Section_noIndex = 1;
    public static final int Section_schemaOrgProperty = 2;
    public static final int Section_sectionFormat = 3;
    public static final int Section_sectionId = 4;
    public static final int Section_sectionWeight = 5;
    public static final int Section_subsectionSeparator = 6;
    public static final int[] Section = {
      2130969248, 2130969603, 2130969733, 2130969752,
      2130969753, 2130969755, 2130969913
    };
    public static final int SectionFeature_featureType = 0;
    public static final int[] SectionFeature = {
      2130969137
    };
  }
}
