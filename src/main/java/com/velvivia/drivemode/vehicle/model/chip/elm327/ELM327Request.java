/*
 * Immutable mode and PID pair whose toString() is the ELM327 text command that the connection
 * writes.
 */
package com.velvivia.drivemode.vehicle.model.chip.elm327;

import com.velvivia.drivemode.vehicle.model.chip.OBD2ChipRequest;

public class ELM327Request implements OBD2ChipRequest {
    /**
     * Used only as a wake-up marker, compared by identity, and never written to the socket.
     */
    public static final ELM327Request EMPTY = new ELM327Request(0, 0);

    private final int mode;
    private final int pid;

    public ELM327Request(int mode, int pid) {
        this.mode = mode;
        this.pid = pid;
    }

    public int getMode() {
        return mode;
    }

    public int getPid() {
        return pid;
    }

    @Override
    public String toString() {
        // Two lowercase hex digits each for mode and PID, then a carriage return: mode 1 with PID
        // 12 gives "010c\r".
        return String.format("%02x%02x\r", getMode(), getPid());
    }
}
