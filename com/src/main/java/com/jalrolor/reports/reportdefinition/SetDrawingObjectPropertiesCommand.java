/*
 * Undoable command that sets one boolean flag on a line or box drawing object and, for boxes, a
 * second boolean flag. Two factories, one taking a line and one taking a box, validate the
 * arguments, build the command and call af() before returning it. try_ stores the object's current
 * flag values, new_ writes the requested ones, and do__3 writes the stored ones back. Both of
 * those steps read aL() first and pass it with the object to listeners under ChangeType.Q, then
 * mark the document modified.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.ChangeType;
import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.InvalidArgumentException;
import com.jalrolor.reports.reportdefinition.changeDataInformation.ChangeObjectPropertiesData;

public class SetDrawingObjectPropertiesCommand extends ChangeObjectCommand
{
    /**
     * Drawing flag as it was before the change, stored by try_ from ds().
     */
    private boolean i5;
    /**
     * Requested drawing flag, written by new_ through h().
     */
    private boolean i7;
    /**
     * Box flag as it was before the change, stored by try_ only when bD() is true; otherwise it
     * stays false.
     */
    private boolean i6;
    /**
     * Requested box flag; the line factory always passes false.
     */
    private boolean i4;
    
    public static ReportCommand a(final ReportDocument reportDocument, final LineObject lineObject, final boolean drawingFlag_) throws InvalidArgumentException {
        if (reportDocument == null || lineObject == null) {
            throw new InvalidArgumentException();
        }
        // The box flag argument is false here; it is written only when bD() is true, the same
        // guard that precedes every BoxObject cast.
        final ChangeObjectCommand changeObjectCommand = new SetDrawingObjectPropertiesCommand(reportDocument, lineObject, drawingFlag_, false);
        changeObjectCommand.af();
        return changeObjectCommand;
    }
    
    public static ReportCommand a(final ReportDocument reportDocument, final BoxObject boxObject, final boolean drawingFlag_, final boolean boxFlag_) throws InvalidArgumentException {
        if (reportDocument == null || boxObject == null) {
            throw new InvalidArgumentException();
        }
        final ChangeObjectCommand changeObjectCommand = new SetDrawingObjectPropertiesCommand(reportDocument, boxObject, drawingFlag_, boxFlag_);
        changeObjectCommand.af();
        return changeObjectCommand;
    }
    
    private SetDrawingObjectPropertiesCommand(final ReportDocument reportDocument, final DrawingObject drawingObject, final boolean drawingFlag_, final boolean boxFlag_) {
        super(reportDocument, "SetDrawingObjectPropertiesCommand", drawingObject);
        this.i7 = drawingFlag_;
        this.i4 = boxFlag_;
    }
    
    @Override
    public boolean if_() {
        return true;
    }
    
    @Override
    protected void try_() throws CrystalException {
        final DrawingObject drawingObject = (DrawingObject)this.ae();
        // Must run before do__3, which writes these stored values back.
        this.i5 = drawingObject.ds();
        if (drawingObject.bD()) {
            this.i6 = ((BoxObject)drawingObject).dx();
        }
    }
    
    @Override
    protected void new_() throws CrystalException {
        final DrawingObject drawingObject = (DrawingObject)this.ae();
        // aL() is read before any change so listeners get the state before the change.
        final boolean stateBefore = drawingObject.aL();
        drawingObject.h(this.i7);
        if (drawingObject.bD()) {
            ((BoxObject)drawingObject).i(this.i4);
        }
        this.void_().notifyAllListeners(ChangeType.Q, new ChangeObjectPropertiesData(drawingObject, stateBefore));
        this.void_().setModifiedFlag(true);
    }
    
    @Override
    protected void do__3() throws CrystalException {
        final DrawingObject drawingObject = (DrawingObject)this.ae();
        final boolean stateBefore = drawingObject.aL();
        // The restore mirrors new_ step for step, using the stored values instead of the requested
        // ones.
        drawingObject.h(this.i5);
        if (drawingObject.bD()) {
            ((BoxObject)drawingObject).i(this.i6);
        }
        this.void_().notifyAllListeners(ChangeType.Q, new ChangeObjectPropertiesData(drawingObject, stateBefore));
        this.void_().setModifiedFlag(true);
    }
}
