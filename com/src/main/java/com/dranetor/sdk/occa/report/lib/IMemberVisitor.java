package com.dranetor.sdk.occa.report.lib;

/**
 * Visits the members of a controllable object (see {@link IControllable#enumerateMembers}).
 */
public interface IMemberVisitor
{
    /**
     * Visits one member and returns the object to store in its place, usually the member itself.
     *
     * @param member the member, possibly null
     * @param owned true when the owner holds the member as its own part
     */
    public <T> T visit(T member, boolean owned);
}
