/*
 * Mutable holder pairing an integer status with a list of nested entries, each carrying only a
 * name string. Every member is a plain getter or setter with no checks, defaults or copies.
 */
package com.dorredex.driver.bean;

import java.util.List;

public class DemoTestBean {

    private int Status;
    private List<ResultBean> Result;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
