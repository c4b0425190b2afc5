/*
 * Pairs a tag with an Exception or a Throwable so that reported errors can be compared.
 */
package com.taltavik.platform;

import java.util.Arrays;

class ErrorReport
{
    public String tag;
    public Exception exception;
    public Throwable throwable;
    
    public ErrorReport(String tag, Exception e)
    {
        this.tag = tag;
        this.exception = e;
    }
    
    public ErrorReport(String tag, Throwable e)
    {
        this.tag = tag;
        throwable = e;
    }
    
    /**
     * Compares tag, exception message and exception stack trace; the throwable field plays no
     * part.
     */
    public boolean isEqual(ErrorReport report)
    {
        return tag.equals(report.tag) && exception.getMessage().equals(report.exception.getMessage()) && Arrays.equals(exception.getStackTrace(), report.exception.getStackTrace());
    }
}
