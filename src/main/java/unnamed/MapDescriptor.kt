package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor

/** Describes a map of the given key and value descriptors under [serialName]. */
class MapDescriptor(serialName: String, keyDescriptor: SerialDescriptor, valueDescriptor: SerialDescriptor) :
    SerialDescriptor by SerialDescriptor(serialName, mapSerialDescriptor(keyDescriptor, valueDescriptor))
