package com.calvodex.patchmanagerplus.ui.devices.list.alldevices
