/*
 * Bus event that wraps one DressUpModel, supplied at construction and read only through getModel.
 */
package com.dalvoza.pet.bus.event;

import com.dalvoza.pet.bus.BusEvent;
import com.dalvoza.pet.model.response.DressUpModel;

public class ExchangeEvent extends BusEvent {
    private DressUpModel model;

    public ExchangeEvent(DressUpModel model) {
        this.model = model;
    }

    public DressUpModel getModel() {
        return model;
    }
}
