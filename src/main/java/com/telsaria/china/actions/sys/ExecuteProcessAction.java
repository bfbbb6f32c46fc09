package com.telsaria.china.actions.sys;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class ExecuteProcessAction extends Action<Void> {
    protected final OutputStream output;
    protected final String cmd;

    public ExecuteProcessAction(OutputStream output, String cmd) {
        this.output = output;
        this.cmd = cmd;
    }

    @Override
    public Void execute() {
        Preconditions.checkNotNull(output);
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str;
            while ((str = in.readLine()) != null) {
                output.write(str.getBytes());
                output.write('\n');
            }
            in.close();
        } catch (IOException e) {
            Logger.INSTANCE.e("error while executing process", e);
            PrintWriter pw = new PrintWriter(output);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
        }
        return null;
    }
}
