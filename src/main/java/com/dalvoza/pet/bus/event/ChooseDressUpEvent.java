/*
 * Bus event that carries a DressUpModel together with an int index. Both are set once in the
 * constructor and have no setters, so receivers only read them through the getters.
 */
package com.dalvoza.pet.bus.event;

import com.dalvoza.pet.bus.BusEvent;
import com.dalvoza.pet.model.response.DressUpModel;

public class ChooseDressUpEvent extends BusEvent {

    public ChooseDressUpEvent(int index, DressUpModel model) {
        this.model = model;
        this.index = index;
    }

    private DressUpModel model;

    private int index;

    public int getIndex() {
        return index;
    }

    public DressUpModel getModel() {
        return model;
    }
}
