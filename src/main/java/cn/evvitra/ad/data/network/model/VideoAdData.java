/*
 * Holds one video ad as a mutable bean: a video URL, an int duration and six string lists, each
 * read and written through its own getter and setter with no checks or conversion.
 */
package cn.evvitra.ad.data.network.model;

import java.io.Serializable;
import java.util.List;

public class VideoAdData implements Serializable {

    private String vurl;
    /**
     * Defaults to 0 and is never validated, so zero or negative values pass through unchanged.
     */
    private int duration;
    /**
     * Each list stays null until its setter runs; Java serialization of this object needs every
     * non-null list to be a serializable implementation.
     */
    private List<String> vm_d_start;
    private List<String> vm_d_fail;
    private List<String> vm_d_succ;
    private List<String> vm_p_start;
    private List<String> vm_p_fail;
    private List<String> vm_p_succ;


    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<String> getVm_d_start() {
        return this.vm_d_start;
    }

    /**
     * Stores the caller's reference, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setVm_d_start(List<String> vm_d_start) {
        this.vm_d_start = vm_d_start;
    }

    public List<String> getVm_d_fail() {
        return this.vm_d_fail;
    }

    public void setVm_d_fail(List<String> vm_d_fail) {
        this.vm_d_fail = vm_d_fail;
    }

    public List<String> getVm_d_succ() {
        return this.vm_d_succ;
    }

    public void setVm_d_succ(List<String> vm_d_succ) {
        this.vm_d_succ = vm_d_succ;
    }

    public List<String> getVm_p_start() {
        return this.vm_p_start;
    }

    public void setVm_p_start(List<String> vm_p_start) {
        this.vm_p_start = vm_p_start;
    }

    public List<String> getVm_p_fail() {
        return this.vm_p_fail;
    }

    public void setVm_p_fail(List<String> vm_p_fail) {
        this.vm_p_fail = vm_p_fail;
    }

    public List<String> getVm_p_succ() {
        return this.vm_p_succ;
    }

    public void setVm_p_succ(List<String> vm_p_succ) {
        this.vm_p_succ = vm_p_succ;
    }



}
