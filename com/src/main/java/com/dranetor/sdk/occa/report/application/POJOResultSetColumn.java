/*
 * Describes one report column backed by a member of a domain object. Subclasses supply the
 * member's name, type, default column name and value. Every metadata query asks the shared
 * POJOResultSetHelper first, so per-member overrides registered there win over the subclass
 * defaults.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

abstract class POJOResultSetColumn
{
    protected final POJOResultSetHelper factory;

    public POJOResultSetColumn(POJOResultSetHelper forFactory) {
        if (forFactory == null) {
        	throw new ReportSDKIllegalArgumentException("CRSDK00001755");
        }
        this.factory = forFactory;
    }

    public abstract String memberName();
    public abstract Class memberType();
    public abstract String defaultColumnName();
    public abstract Object valueFor(Object domainObject) throws Exception;

    /**
     * A column name registered on the helper for this member takes precedence; otherwise the
     * subclass default is used.
     */
    public String name()
    {
        String name = null;
        if (factory != null) {
            name = factory.getMemberColumnName(memberName());
        }
        if (name == null) {
            name = defaultColumnName();
        }
        return name;
    }

    public String label()
    {
        String label = null;
        if (factory != null) {
            label = factory.getMemberColumnLabel(memberName());
        }
        // Falling back to name() means an unlabeled column shows its overridden name, or the
        // default name if none was set.
        if (label == null) {
            label = name();
        }
        return label;
    }

    /**
     * Size, precision and scale come from the helper, which applies per-member settings first and
     * type-based defaults otherwise.
     */
    public int displaySize()
    {
        return factory.getMemberColumnDisplaySize(memberName(), memberType());
    }

    public int precision() {
        return factory.getMemberColumnPrecision(memberName(), memberType());
    }

    public int scale() {
        return factory.getMemberColumnScale(memberName(), memberType());
    }

    public boolean isCurrency() {
        return factory.isCurrencyMember(memberName());
    }

    public int sqlType() {
        return POJOResultSetHelper.sqlTypeOf(memberType());
    }
}
