/*
 * Row model for a labs settings list; each row is either an experiment entry or a plain text entry
 * with a summary and a click action. Each constructor sets itemType and fills only the fields of
 * its own kind, so getters for the other kind return null.
 */
package com.velvivia.drivemode.pref.entity;

import com.velvivia.drivemode.activation.model.Experiments;

import java.util.ArrayList;
import java.util.List;

public class SettingLabsItem {

     public enum ItemType {
        /**
         * The int values, 0 and 1, are exposed through getValue and are kept separately from the
         * enum ordinal.
         */
        EXPERIMENT(0),
        TEXT(1);

         private int value;

         ItemType(int value) {
             this.value = value;
         }

         public int getValue() {
             return value;
         }
     }

    private Experiments.Experiment experiment;

    private String text;
    private String summary;
    private ItemType itemType;

    private Runnable action;

    public SettingLabsItem(Experiments.Experiment experiment) {
        this.experiment = experiment;
        this.itemType = ItemType.EXPERIMENT;
    }

    public SettingLabsItem(String text, String summary, Runnable action) {
        this.text = text;
        this.summary = summary;
        this.itemType = ItemType.TEXT;
        this.action = action;
    }

    /**
     * Builds one EXPERIMENT item per input element, in the same order; an empty input gives an
     * empty list.
     */
    public static List<SettingLabsItem> fromExperiments(List<Experiments.Experiment> experiments) {
        List<SettingLabsItem> items = new ArrayList<>();
        for (Experiments.Experiment experiment : experiments) {
            items.add(new SettingLabsItem(experiment));
        }
        return items;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public Experiments.Experiment getExperiment() {
        return experiment;
    }


    public String getText() {
        return text;
    }

    public String getSummary() {
        return summary;
    }

    public Runnable getAction() {
        return action;
    }


}
