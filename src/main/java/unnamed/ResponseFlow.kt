package unnamed

import kotlinx.coroutines.flow.Flow

/** The flow of one parsed server response, as the request builders of the main screen return it. */
typealias ResponseFlow = Flow<Any?>
