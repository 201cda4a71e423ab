/*
 * Mutable source and target string pair. Both start empty, and the setters store any value, null
 * included.
 */
package com.dranetor.sdk.occa.report.template;

class FieldBinding {
  private String m_Source = "";
  private String m_Target = "";

  String getSource() {
    return m_Source;
  }

  String getTarget() {
    return m_Target;
  }

  void setSource(String source) {
    m_Source = source;
  }

  void setTarget(String target) {
    m_Target = target;
  }
}
