/*
 * Describes a message to send to a contact, and for each message kind decides through isAllowed
 * whether it is permitted given the payment state. OUTGOING and REPLY share one rule and
 * LOCATION_SHARE is never permitted.
 */
package com.velvivia.drivemode.message.entity

import com.velvivia.drivemode.activation.model.Experiments
import com.velvivia.drivemode.activation.model.Payments
import com.velvivia.drivemode.contact.entity.ContactUser

data class OutgoingMessage(val contactUser: ContactUser,
                           val body: String,
                           val type: OutgoingMessage.Type
) {

    enum class Type {
        OUTGOING {
            // Allowed unless the NO_SIGNATURE item is enabled, but the SHOW_MESSAGE_FOOTER
            // experiment allows it even then.
            override fun isAllowed(payments: Payments) =
                    !payments.isEnabled(Payments.Item.NO_SIGNATURE)
                            || Experiments.isEnabled(Experiments.Experiment.SHOW_MESSAGE_FOOTER)
        },
        REPLY {
            override fun isAllowed(payments: Payments) =
                    !payments.isEnabled(Payments.Item.NO_SIGNATURE)
                            || Experiments.isEnabled(Experiments.Experiment.SHOW_MESSAGE_FOOTER)
        },
        LOCATION_SHARE {
            // Returns false no matter what the payment state is.
            override fun isAllowed(payments: Payments) = false
        };

        abstract fun isAllowed(payments: Payments): Boolean
    }
}
