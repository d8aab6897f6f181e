package unnamed

import android.os.IBinder

/*
 * The device-id (OAID) services of the phone makers, reached through their AIDL binders:
 * BinderConverter wraps a bound IBinder into the service's proxy, IdResultReader reads the id through it.
 */
interface BinderConverter {
    fun asInterface(iBinder: IBinder?): Any?
}

interface IdResultReader {
    fun call(service: Any?): Any?
}

interface AsusIdService

class AsusIdProxy : AsusIdService {
    lateinit var remote: IBinder
}

interface DeviceIdService

class DeviceIdProxy : DeviceIdService {
    lateinit var remote: IBinder
}

interface AltDeviceIdService

class AltDeviceIdProxy : AltDeviceIdService {
    lateinit var remote: IBinder
}

interface OpenDeviceIdService

class OpenDeviceIdProxy : OpenDeviceIdService {
    lateinit var remote: IBinder
}

interface ZuiIdService

class ZuiIdProxy : ZuiIdService {
    lateinit var remote: IBinder
}

interface OpenDeviceIdentifier

class OpenDeviceIdentifierProxy : OpenDeviceIdentifier {
    lateinit var remote: IBinder
}

interface ZuiDeviceIdInterface

class ZuiDeviceIdProxy : ZuiDeviceIdInterface {
    lateinit var remote: IBinder
}
