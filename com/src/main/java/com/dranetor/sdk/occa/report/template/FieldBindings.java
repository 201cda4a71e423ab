/*
 * Raw Vector whose getFieldBinding casts the element at an index.
 */
package com.dranetor.sdk.occa.report.template;

import java.util.Vector;

class FieldBindings extends Vector {
  FieldBinding getFieldBinding(int index) {
    return (FieldBinding)get(index);
  }
}
