#!/usr/bin/env bash
# Makes the backend replacement's TLS key and self-signed certificate (a PKCS12 keystore, password "changeit")
# for every name in the hosts file and the backend's address (in the common name too: the app's HTTP client matches an
# address against the names only). Runs give the same file as the JVM's trust store.
# Arguments: keystore file, hosts file, backend address, keytool.
set -euo pipefail
keystore=$1 hosts=$2 address=$3 keytool=$4
[ -f "$keystore" ] && exit 0
mkdir -p "$(dirname "$keystore")"
names=$(awk '/^[^#]/ && NF > 1 {print "dns:" $2}' "$hosts" | paste -sd, -)
"$keytool" -genkeypair -keystore "$keystore" -storetype PKCS12 -storepass changeit -alias backend -keyalg RSA \
  -keysize 2048 -validity 3650 -dname "CN=$address" -ext "san=$names,ip:$address"
